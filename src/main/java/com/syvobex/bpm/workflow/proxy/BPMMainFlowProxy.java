/*
 * Drives a remote BPM server over REST on behalf of one authenticated user. Every constructor
 * builds the shared GenericClient in advClient, and every task, process, service, group and search
 * method sends its request through it. The inbox methods combine two queries, the tasks the user
 * already holds and a pool of unclaimed tasks, then claim at most one new task. They coordinate
 * with other callers through role-keyed claiming and claimed caches plus a per-role, per-task
 * lock. Most write operations report failure by setting result code E on the returned model, while
 * argument checks throw BPMClientException.
 */
package com.syvobex.bpm.workflow.proxy;

import bpm.rest.client.BPMClientImpl;
import bpm.rest.client.authentication.AuthenticationTokenHandler;
import bpm.rest.client.authentication.AuthenticationTokenHandlerException;
import bpm.rest.client.authentication.was.WASAuthenticationTokenHandler;

import com.ava.bpm.api.process.WorkflowProcessException;
import com.ava.bpm.common.api.BPMCacheControl;
import com.ava.bpm.util.StringUtil;
import com.gallaren.rest.client.BPMClientException;
import com.gallaren.rest.client.GenericClient;
import com.belrano.core.bpm.common.performance.TraceController;
import com.belrano.core.ulo.flp.util.FLPPasswordUtil;
import com.belrano.orig.bpm.mock.mapper.Converter;
import com.syvobex.bpm.proxy.BpmProxyConstant;
import com.syvobex.bpm.ulo.workflow.controller.ClaimTaskController;
import com.syvobex.bpm.ulo.workflow.model.ClaimCacheProperty;
import com.syvobex.bpm.workflow.cache.BPMCacheManager;
import com.syvobex.bpm.workflow.dao.BPMFactory;
import com.syvobex.bpm.workflow.dao.BPMWorkFlowDAO;
import com.syvobex.bpm.workflow.dao.BPMWorkFlowDAOimp;
import com.syvobex.bpm.workflow.decision.mock.model.CreditApplication;
import com.syvobex.bpm.workflow.instant.BPMInstantController;
import com.syvobex.bpm.workflow.model.BPMApplication;
import com.syvobex.bpm.workflow.model.BPMClaimResponse;
import com.syvobex.bpm.workflow.model.BPMFailedOperations;
import com.syvobex.bpm.workflow.model.BPMFicoRequest;
import com.syvobex.bpm.workflow.model.BPMFicoResponse;
import com.syvobex.bpm.workflow.model.BPMInbox;
import com.syvobex.bpm.workflow.model.BPMInboxInstance;
import com.syvobex.bpm.workflow.model.BPMInstance;
import com.syvobex.bpm.workflow.model.BPMRequest;
import com.syvobex.bpm.workflow.model.BPMSearchTask;
import com.syvobex.bpm.workflow.model.BPMStartTaskData;
import com.syvobex.bpm.workflow.model.BPMTask;
import com.syvobex.bpm.workflow.model.BPMTaskDetail;
import com.syvobex.bpm.workflow.model.BPMUserDetail;
import com.syvobex.bpm.workflow.service.model.BPMCAAuthorityServiceResp;
import com.syvobex.bpm.workflow.util.BPMCacheUtil;
import com.syvobex.bpm.workflow.util.BPMModelMapper;
import com.syvobex.bpm.workflow.util.JSONUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.HttpMethod;

public class BPMMainFlowProxy {
    
    private static transient Logger logger = Logger.getLogger(BPMMainFlowProxy.class);
    
    /**
     * Resource name read by initAdvanceClient; since the name is relative,
     * Class.getResourceAsStream looks it up in the package of BPMClientImpl, not in this class's
     * package.
     */
    private final static String propsFile = "bpm-client.properties";
    /**
     * Upper bound on claim attempts in the deprecated getGeneralInbox loop; with 1500 unclaimed
     * instances, only the first 1000 are tried.
     */
    private final static int MAX_CLAIM_INTERATION = 1000;
    /**
     * Page size that filterInboxInstance falls back to when the search request carries no size.
     */
    private static final int DEFAULT_INBOX_SIZE = 1000;
    /**
     * Both names are looked up per role through BPMCacheManager.getCacheParameter. The claiming
     * cache holds task ids that some request is currently trying to claim, and the claimed cache
     * holds ids already taken. Concurrent inbox requests of the same role check both and skip each
     * other's tasks.
     */
    private static final String BPM_CLAIMING_CACHE = "BPM_CLAIMING_CACHE";
    private static final String BPM_CLAIMED_CACHE = "BPM_CLAIMED_CACHE";

    
    /**
     * REST client used by every server call in this class. It is assigned only inside
     * initAdvanceClient, so it is ready once any constructor returns normally.
     */
    GenericClient advClient = null;
    
    /**
     * Decrypts the stored password with FLPPasswordUtil before building the token handler, and
     * logs the host, port and user id but not the password. It passes a null useSSL so that
     * initAdvanceClient falls back to the BPM_USE_SSL property.
     */
    public BPMMainFlowProxy(String hostname, Integer port, String userid, String password) throws Exception{
        
        try {
            logger.info("####  hostname : " + hostname);
            logger.info("####  port : " + port);
            logger.info("####  userid : " + userid);
            AuthenticationTokenHandler handler = new WASAuthenticationTokenHandler(userid, FLPPasswordUtil.decrypt(password));
            initAdvanceClient(hostname, port, handler,null);
        } catch (AuthenticationTokenHandlerException e) {
            logger.fatal("ERROR ", e);
            // Token handler failures are logged as fatal and surface to the caller as
            // WorkflowProcessException carrying only the message.
            throw new WorkflowProcessException(e.getMessage());
        }
        
    }
    /**
     * Same as the four-argument constructor, except that the caller's useSSL is used directly and
     * the BPM_USE_SSL property is never read.
     */
    public BPMMainFlowProxy(String hostname, Integer port, String userid, String password, boolean useSSL) throws Exception{
        
        try {
            logger.info("####  hostname : " + hostname);
            logger.info("####  port : " + port);
            logger.info("####  userid : " + userid);
            AuthenticationTokenHandler handler = new WASAuthenticationTokenHandler(userid, FLPPasswordUtil.decrypt(password));
            initAdvanceClient(hostname, port, handler,useSSL);
        } catch (AuthenticationTokenHandlerException e) {
            logger.fatal("ERROR ", e);
            throw new WorkflowProcessException(e.getMessage());
        }
        
    }
    
    /**
     * Uses the no-argument WASAuthenticationTokenHandler, so no user id or password is passed in;
     * the SSL choice comes from the BPM_USE_SSL property.
     */
    public BPMMainFlowProxy(String hostname, Integer port) throws Exception{
        try {
            logger.info("####  hostname : " + hostname);
            logger.info("####  port : " + port);
            AuthenticationTokenHandler handler = new WASAuthenticationTokenHandler();
            initAdvanceClient(hostname, port, handler,null);
        } catch (AuthenticationTokenHandlerException e) {
            logger.fatal("ERROR ", e);
            throw new WorkflowProcessException(e.getMessage());
        }
        
    }
    
    /**
     * Credential-free variant in which the caller fixes the SSL choice instead of reading the
     * property.
     */
    public BPMMainFlowProxy(String hostname, Integer port, boolean useSSL) throws Exception{
        try {
            logger.info("####  hostname : " + hostname);
            logger.info("####  port : " + port);
            AuthenticationTokenHandler handler = new WASAuthenticationTokenHandler();
            initAdvanceClient(hostname, port, handler,useSSL);
        } catch (AuthenticationTokenHandlerException e) {
            logger.fatal("ERROR ", e);
            throw new WorkflowProcessException(e.getMessage());
        }
        
    }
    
    /**
     * Reads the base URI and the two timeouts from bpm-client.properties, applying the defaults
     * /rest/bpm/wle/v1, 300000 and 8000 when a key is absent, then creates advClient. The boxed
     * useSSL lets callers pass null to mean "use the property". An IOException while reading
     * becomes a BPMClientException, and try-with-resources closes the stream in both outcomes.
     */
    private void initAdvanceClient(String hostname, Integer port, AuthenticationTokenHandler handler, Boolean useSSL) throws BPMClientException {
        Properties props = new Properties();
        try (InputStream in = BPMClientImpl.class.getResourceAsStream(propsFile)) {
            props.load(in);
            String URI = props.getProperty("uri", "/rest/bpm/wle/v1");
            logger.debug("URI >> " + URI);
            int readTimeOut = Integer.parseInt(props.getProperty("readTimeOut", "300000"));
            int connectionTimeOut = Integer.parseInt(props.getProperty("connectionTimeOut", "8000"));
            // Boolean.valueOf(String) is true only for the text true in any letter case, so a
            // missing or differently spelled property leaves useSSL false.
            if(useSSL == null){
                useSSL = Boolean.valueOf(BPMCacheControl.getProperty("BPM_USE_SSL"));
            }
            logger.debug("useSSL >> " + useSSL);
            advClient = new GenericClient(hostname, URI, port, handler, useSSL, readTimeOut, connectionTimeOut);
        } catch (IOException e1) {
            throw new BPMClientException(e1.getMessage());
        }
    }  
    
    /**
     * Small static helpers used by the inbox claim loops and by updateTaskPriority.
     */
    private static class Util{
        /**
         * Returns false whenever s1 is null or empty, even if s2 is the same. As a result, an
         * inbox instance with no owner never counts as belonging to the current user.
         */
        public static boolean stringEqualIgnoreCase(String s1, String s2){
            if(s1 == null || s1.isEmpty())
                return false;
            return s1.equalsIgnoreCase(s2);
        }
        /**
         * A claim counts as successful whenever a task object came back. claimTask returns null
         * only for a null instance or task id and throws on a server-reported failure, and the
         * claim loops also leave the task null when the claimed cache already lists the id.
         */
        public static boolean isSucessfullyClaimedTask(BPMStartTaskData task){
            if(task == null){
                logger.debug("isSucessfullyClaimedTask() false for task : " + task);
                return false;
            }
            return true;
        }
        /**
         * Overwrites any earlier result code based on the server's task id. The code becomes E
         * when no tkiid was mapped and S otherwise, so a call that completed without an exception
         * but mapped no task id is still reported as E.
         */
        public static void setTaskServiceStatus(BPMTask task) {
            if(task == null)
                return;
            if(task.getTkiid() == null){
                task.setResultCode("E");
            }else{
                task.setResultCode("S");
            }
            
        }
    }
    
    /**
     * Routes the inbox request by the caller's current role. DV goes to getDVInbox with its own
     * per-user cache. CA, FU and any unlisted role go to getNewGeneralInbox without instance
     * validation, and IA is the only role that turns that validation on. A null searchTask returns
     * null without any server call.
     */
    public BPMInbox getInbox(BPMSearchTask searchTask) throws Exception {
        if(searchTask == null){
            return null;
        }
        String role = searchTask.getCurrentRole();
        logger.debug("role : " +role);
        BPMInbox inbox = null;
        if(BpmProxyConstant.ROLE.DV.equalsIgnoreCase(role)){
            inbox = this.getDVInbox(searchTask, role);
        }
        else if(BpmProxyConstant.ROLE.CA.equalsIgnoreCase(role)){
            inbox = this.getNewGeneralInbox(searchTask,false, role);
        }
        else if(BpmProxyConstant.ROLE.FU.equalsIgnoreCase(role)){
            //gen queue size [Central Queue]
            inbox = this.getNewGeneralInbox(searchTask,false, role);
            // FU also gets the central queue count from a separate one-row search made after any
            // claim above. The count can be null when the reply lacks data.totalCount.
            inbox.setCentralQueueSize(this.getCentralQueueSize(role));
        }
        else if(BpmProxyConstant.ROLE.IA.equalsIgnoreCase(role)){
           inbox = this.getNewGeneralInbox(searchTask,true, role);
        }
        else {
            inbox = this.getNewGeneralInbox(searchTask,false, role);
        }
        return inbox;
    }
    
    /**
     * Older inbox path that searches the whole central queue by priority and due date. It keeps
     * the user's own instances and, when the user owns none and the inbox is active, claims the
     * first claimable unowned instance.
     */
    @Deprecated
    public BPMInbox getGeneralInbox(BPMSearchTask searchTask) throws Exception{
        boolean activeFlag = searchTask.isActiveInbox();
        BPMInbox inbox = new BPMInbox();
        // No offset, size or owner is sent, so the result covers every new or received instance of
        // the normal application process, subject only to the server's own limits.
        JSONObject result = getInboxSortedByPriorityAndCreateDate(null, null, null);
        logger.debug("getInbox() result = " + result);
        inbox = BPMModelMapper.mapInboxResponse(result);
        List<BPMInboxInstance> inboxInstanceList = inbox.getInboxInstanceList();
        if(inboxInstanceList == null){
            inbox.setResultCode("S");
            return inbox;
        }
        logger.debug("getInbox() : All instances both claimed and available in central queue = " + inboxInstanceList.size());
        try {
            List<BPMInboxInstance> availableInstanceList = new ArrayList<BPMInboxInstance>();
            boolean hasAtLeast1InboxInstance = false;
            //1. Filter All instances inside central queue, put separation between claimed and unclaimed instances
            for (Iterator<BPMInboxInstance> it = inboxInstanceList.iterator(); it.hasNext();) {
                BPMInboxInstance inst = it.next();
                String owner = inst.getTaskAssignedToWho();
                logger.debug("getTaskAssignedToWho() >> " + inst.getTaskAssignedToWho());
                logger.debug("getUserId() >> " + searchTask.getUserId());
                if(Util.stringEqualIgnoreCase(owner, searchTask.getUserId())){
                    hasAtLeast1InboxInstance = true;
                }
                else{
                    availableInstanceList.add(inst);
                    it.remove();
                }
            }
            // The size is recorded from the owned instances before the claim step below, so a task
            // claimed in this same call is not included in it.
            inbox.setSize(inboxInstanceList.size());
            logger.debug("getInbox() : hasAtLeast1InboxInstance = " + hasAtLeast1InboxInstance);
            logger.debug("getInbox() : availableInstanceList size = " + availableInstanceList.size());           
            //2. If central queue still has unclaimed instances and current user still has 0 instance
            if (!hasAtLeast1InboxInstance && availableInstanceList.size() > 0 && activeFlag) {
                // Example: 1500 candidates give 1000 tries. The loop stops at the first successful
                // claim, and a failing claim is only logged so the next candidate is tried.
                int maxInteration = Math.min(availableInstanceList.size(), MAX_CLAIM_INTERATION);
                logger.debug("getInbox() : maxInteration = " + maxInteration);
                for (int i = 0; i < maxInteration; i++) {
                    //3. Claim the first application that can be claimed
                    BPMInboxInstance inst = availableInstanceList.get(i);
                    try {
                        BPMStartTaskData task = this.claimTask(inst);
                        //4. If claiming task successfully, add instance inside inboxInstanceList
                        if(Util.isSucessfullyClaimedTask(task)){
                            inboxInstanceList.add(inst);
                            break;                           
                        }     
                    } catch (Exception e) {
                        logger.error("getInbox() Claiming application error, reason : " + e.getMessage());
                    }
                }
            }
            logger.debug("getInbox() : inboxInstanceList - "+ inboxInstanceList);
            // Paging runs after the claim so that a newly claimed instance can appear on the
            // returned page.
            this.filterInboxInstance(inboxInstanceList, searchTask.getOffset(), searchTask.getSize());
            inbox.setResultCode("S");
        } catch (Exception e) {
            inbox.setResultCode("E");
            inbox.setResultDesc(e.getMessage());
        }  return inbox;
    }
    
    /**
     * Builds a non-DV inbox. It reads the user's current tasks, decides whether a pool fetch and a
     * claim are needed, claims at most one task and then pages the list. A fetch happens when the
     * user holds nothing, the inbox is active and the role's inbox cache is expired with empty
     * data, or when an eapp must be forced. TraceController sections time each remote step and are
     * written out by trace.trace() at the end.
     */
    public BPMInbox getNewGeneralInbox(BPMSearchTask searchTask,boolean validateInstant, String role) throws Exception{
        boolean activeFlag = searchTask.isActiveInbox();
        TraceController trace = new TraceController(getClass().getName(),searchTask.getTransactionId());
        //get current bpm user
        trace.create("CurrentUserBPMTask");
        BPMInbox inbox = this.getCurrentUserInbox(false);
        trace.end("CurrentUserBPMTask");
        List<BPMInboxInstance> tempTasks = new ArrayList<BPMInboxInstance>();
        List<BPMInboxInstance> inboxInstanceList = inbox.getInboxInstanceList();
        // A null list is replaced and stored back on the inbox, so a claimed instance added later
        // ends up in the returned object.
        if(inboxInstanceList == null){
            inboxInstanceList = new ArrayList<BPMInboxInstance>();
            inbox.setInboxInstanceList(inboxInstanceList);
        }         //no claim task
        logger.debug("role "+role);
        //create cache name
        String cacheName = "";
        // Only ULODE1_2, VT and CA have an eapp cache name; for any other role cacheName stays
        // empty.
        if(BpmProxyConstant.ROLE.ULODE1_2.equalsIgnoreCase(role)){
            cacheName = BpmProxyConstant.RoleCache.FOUND_EAPP_DE1_2_CENTRAL_QUEUE;
        }else if(BpmProxyConstant.ROLE.VT.equalsIgnoreCase(role)){
            cacheName = BpmProxyConstant.RoleCache.FOUND_EAPP_VT_CENTRAL_QUEUE;
            
        }else if(BpmProxyConstant.ROLE.CA.equalsIgnoreCase(role)){
            cacheName = BpmProxyConstant.RoleCache.FOUND_EAPP_CA_CENTRAL_QUEUE;
        }
        logger.debug("cacheName "+cacheName);
        // Only the exact text Y from this lookup can enable forced eapp claiming below.
        String isFoundEappInstance = BPMCacheControl.getName(BpmProxyConstant.CACHE_PARAMETER_NAME,cacheName);
        logger.debug(" is Found Eapp Instance [isFoundEappInstance] : "+ isFoundEappInstance);

        //find eapp in claim task
        boolean forceEappTask = this.findForceEappClaimTask(inboxInstanceList);
        logger.debug(" currently claim task has eapp [forceEappTask] : "+ forceEappTask);
        
        // Forcing an eapp claim needs two things: the user already holds tasks, none of which is
        // an eapp (see findForceEappClaimTask), and the role's flag reads Y. Example: holding two
        // non-eapp tasks with the flag Y gives true, while holding any eapp task, or no task at
        // all, gives false.
        boolean isClaimEapp = forceEappTask && "Y".equals(isFoundEappInstance) ;
        logger.debug(" not hasEappClaimTask & not FoundEappInstance [isClaimEapp] : "+ isClaimEapp );
        
        String inboxCacheName = BPMCacheUtil.getInboxCacheNameByRole(searchTask.getCurrentRole());
        logger.debug("getGeneralInbox() current Cache name : " + inboxCacheName);
        //true when the inbox cache is expired with empty data
        boolean isNotValidCacheData = BPMCacheManager.isExpiredWithEmptyData(inboxCacheName);
        logger.debug("getGeneralInbox() use result form cache : " + !isNotValidCacheData);
        // When neither condition holds, tempTasks stays the empty list created above, so the claim
        // loop further down runs zero times.
        if ((inboxInstanceList.isEmpty() && activeFlag && isNotValidCacheData) || isClaimEapp) {
            logger.debug("getGeneralInbox() no claimed tasks, beginning claim new task!");
            trace.create("CentralQueueBPMTask");
            BPMInbox tempInbox = this.getCurrentUserUnclaimedTasks(false,role);
            trace.end("CentralQueueBPMTask");
            tempTasks = tempInbox.getInboxInstanceList();
            // The fetched inbox is stored under the same cache name that isExpiredWithEmptyData
            // reads, so this state decides whether later requests of the role fetch the pool
            // again.
            BPMCacheManager.updateCacheState(inboxCacheName, tempInbox);
            // An empty pool returns the pool's own inbox directly, which skips paging, the size
            // update and the trace write.
            if(tempTasks == null || tempTasks.isEmpty()){
                logger.debug("getNewGeneralInbox() new task is null, no available task to claim!");
                return tempInbox;
            }
        }     
        // The claim step runs when the user holds nothing or an eapp is forced. The else branch is
        // reached only when the user already holds tasks and no eapp is forced.
        if(inboxInstanceList.isEmpty() || isClaimEapp){
            int waitClaimCount = 0;
            //if need claim prepare claim eapp data
            ClaimCacheProperty claimedProp = BPMCacheManager.getCacheParameter(BPM_CLAIMED_CACHE,role);
            ClaimCacheProperty claimingProp = BPMCacheManager.getCacheParameter(BPM_CLAIMING_CACHE,role);
            
            trace.create("WaitClaimBPMTask");
            for(BPMInboxInstance inst : tempTasks){              
                //find eapp
                if(isClaimEapp && inst.getInstanceName() != null
                && !inst.getInstanceName().startsWith(BpmProxyConstant.EAPP_INSTANCE_PREFIX)){
                 // Reached only in forced-eapp mode, for a named instance that lacks the eapp
                 // prefix. Instances with a null name fall through and remain claim candidates.
                 logger.debug("is claim eapp : this task is not eapp");
                 continue;
                }
                
                //validate number task wait. over wait. page size skip to next page
                if(ClaimTaskController.validateWaitClaimTask(waitClaimCount++)){
                     logger.debug("wait over limit task skip to next round");
                     break;
                }
                try {
                    //validate task in claiming or claimed cache
                    boolean validCache = ClaimTaskController.validateTaskValid(claimingProp.getCacheName(),claimedProp.getCacheName(),inst.getTaskId());
                    if(validCache){
                        logger.debug("this task is being claim or alreay claim task id : " + inst.getTaskId());
                        continue;
                    }
                    
                    logger.debug("validateInstant : " + validateInstant);
                    logger.debug("instantId : " +inst.getInstanceId());
                    logger.debug("taskId : " +inst.getTaskId());
                    // Marks the task in the claiming cache before instance validation and locking,
                    // so concurrent requests that check the claiming cache pass over it.
                    BPMCacheManager.updateClaimCache(claimingProp,inst.getTaskId());
                    //validate instant
                    if(validateInstant){
                        // IA path: an instance that fails BPMInstantController.validate is skipped
                        // after it has already been marked in the claiming cache.
                        if(!BPMInstantController.validate(inst.getInstanceId())){
                            continue;
                        }
                    BPMStartTaskData task = null;                   
                    // Interning yields one shared monitor per role and task id within this JVM, so
                    // two threads of the same role cannot both pass the claimed-cache check and
                    // claim the same task. Re-checking the claimed cache inside the lock catches a
                    // claim finished by a thread that held the lock first.
                    synchronized ((""+role + "_" +inst.getTaskId().toString()).intern()) {
                    //if not in claimed customer then claim task
                        trace.create("ClaimBPMTask");
                        boolean claimCache = ClaimTaskController.isTaskClaim(claimedProp.getCacheName(),inst.getTaskId());
                        if(!claimCache){
                            task = this.claimTask(inst);
                        }
                        trace.end("ClaimBPMTask");
                    }
                      // A null task means the claimed cache already listed the id or claimTask
                      // returned nothing, and the loop moves on to the next candidate.
                      if(!Util.isSucessfullyClaimedTask(task)){
                            continue;
                        }
                        // On success the instance joins the user's list, and afterClaimTask
                        // receives both caches for this task id. The break limits each request to
                        // one claimed task.
                        inboxInstanceList.add(inst);
                        ClaimTaskController.afterClaimTask(claimedProp,claimingProp.getCacheName(),inst.getTaskId());
                        break;   
                    } else {
                     // Non-IA path: the same locked check-and-claim, without the instance
                     // validation.
                     BPMStartTaskData task = null;  
                     //if not in claimed customer then continue
                     //if app not claim -> claim 
                     synchronized ((""+role + "_" +inst.getTaskId().toString()).intern()) {
                         trace.create("ClaimBPMTask");
                         boolean claimCache = ClaimTaskController.isTaskClaim(claimedProp.getCacheName(),inst.getTaskId());
                         if(!claimCache){
                             task = this.claimTask(inst);
                         }
                         trace.end("ClaimBPMTask");                       
                     }
                        if(!Util.isSucessfullyClaimedTask(task)){
                             continue;
                        }
                        inboxInstanceList.add(inst);
                        ClaimTaskController.afterClaimTask(claimedProp,claimingProp.getCacheName(),inst.getTaskId());
                        break;                           
                    }                         
                } catch (Exception e) {
                    // A claim exception, including the WorkflowProcessException that claimTask
                    // throws on a server-reported failure, is logged as a warning and the next
                    // candidate is tried.
                    logger.warn("getInbox() Claiming application error, reason : " + e.getMessage());
                }  
                
            }
            
            trace.end("WaitClaimBPMTask");

        } else {
            logger.info("Inbox for user : " + searchTask.getUserId() + " is currently set to Inactive! New task will not be claimed");
        }
        // Paging runs after the claim, so the size set next is the size of the page, not the
        // user's whole task count.
        this.filterInboxInstance(inboxInstanceList, searchTask.getOffset(), searchTask.getSize());
        inbox.setSize(inboxInstanceList.size());
        inbox.setResultCode("S");
        trace.trace();
        return inbox;
    }
    
    /**
     * Trims the list in place to the page that starts at offset and holds at most size items; null
     * size means DEFAULT_INBOX_SIZE and null offset means 0. Example: 10 items with offset 3 and
     * size 4 give fromIndex 3 and toIndex 7, keeping items 3 to 6. An offset of 15 gives fromIndex
     * 10, which clears everything. Offset and size are expected to be non-negative.
     */
    private void filterInboxInstance(List<BPMInboxInstance> inboxInstances, Integer offset, Integer size) {
        if(inboxInstances == null || inboxInstances.isEmpty()){
            return;
        }
        int inboxSize = inboxInstances.size();
        int inputSize = (size == null? DEFAULT_INBOX_SIZE : size);
        offset = (offset == null? 0 : offset);
        size = Math.min(inboxSize, inputSize);
        int fromIndex = Math.min(offset, inboxSize);
        int toIndex = Math.min(fromIndex+size, inboxSize);
        logger.debug("filterInboxInstance, instances size = " + inboxSize);
        logger.debug("filterInboxInstance, fromIndex = " + fromIndex);
        logger.debug("filterInboxInstance, toIndex = " + toIndex);
        // The tail is cleared first because clearing the head first would shift every later index,
        // leaving toIndex pointing past the wanted page.
        inboxInstances.subList(toIndex, inboxSize).clear();
        inboxInstances.subList(0, fromIndex).clear();
    }

    /**
     * Conditions are field|value strings. Status new-or-received and the normal application
     * process always apply, and a non-null owner adds an assignedToUser filter. Offset and size go
     * into criteria only when given.
     */
    public JSONObject getInboxSortedByPriorityAndCreateDate(Integer offset, Integer size, String owner) throws BPMClientException, AuthenticationTokenHandlerException{
        List<String> conList = new ArrayList<>();
        conList.add(BpmProxyConstant.InboxCondition.STATUS_NEW_OR_RECEIVED);
        conList.add("bpdName|" + BpmProxyConstant.BPD_NAME_APP_NORMAL_PROCESS);
        if(owner != null){
            conList.add("assignedToUser|" + owner);
        }
        String[] conditions = conList.toArray(new String[conList.size()]);
        Map<String, Object> criteria = new HashMap<>();
        if(offset != null){
            criteria.put("offset",offset);
        }
        if(size != null){
            criteria.put("size",size);
        }
        String[] columns = {"instanceId","bpdName","instanceCreateDate","instanceDueDate","instanceStatus","instanceProcessApp",
                "assignedToUser","assignedToRole","taskStatus","taskSubject","taskDueDate","taskPriority","taskReceivedDate","taskActivityName"};
        return this.search(columns, conditions, "byInstance", criteria);
    }
    //count size of central queue
    public Integer getCentralQueueSize(String role) throws BPMClientException, AuthenticationTokenHandlerException{
        // Requests a single row because only data.totalCount is read. A non-null role narrows the
        // count by role display name, and the result is null when the reply lacks the total.
        List<String> conList = new ArrayList<>();
        conList.add(BpmProxyConstant.InboxCondition.STATUS_NEW_OR_RECEIVED);
        conList.add("bpdName|" + BpmProxyConstant.BPD_NAME_APP_NORMAL_PROCESS);
        if(role != null){
            conList.add("assignedToRoleDisplayName|" + role);
        }
        String[] conditions = conList.toArray(new String[conList.size()]);
        Map<String, Object> criteria = new HashMap<>();
        criteria.put("size",1);
        String[] columns = {"instanceId"};
        JSONObject result = this.search(columns, conditions, "byInstance", criteria);
        return JSONUtil.getInteger(result, "data.totalCount");
    }
    
    /**
     * Counts the current user's new or received normal-process instances with a one-row request,
     * throwing instead of returning null when data.totalCount is missing.
     */
    public int getInboxTotalCount() throws BPMClientException, AuthenticationTokenHandlerException{
        String conditions[] = new String[]{
                BpmProxyConstant.InboxCondition.STATUS_NEW_OR_RECEIVED,
                "bpdName|" + BpmProxyConstant.BPD_NAME_APP_NORMAL_PROCESS
        };
        Map<String, Object> criteria = new HashMap<>();
        criteria.put("size",1);
        criteria.put("filterByCurrentUser",true);
        String[] columns = {"instanceId"};
        JSONObject json = this.search(columns, conditions, "byInstance", criteria);
        Integer total = JSONUtil.getInteger(json, "data.totalCount");
        if(total == null){
            throw new BPMClientException("Cannot retrieve total count, return data from REST API : " + json);
        }
        return total.intValue();
    }
    /**
     * Unlike search, this sorts by instanceName alone, sends no column list or organization and
     * always filters to the current user. The caller's conditions array is sent as given.
     */
    public JSONObject getInboxSortedByInstanceName(Integer offset, Integer size, String[] conditions) throws BPMClientException, AuthenticationTokenHandlerException{
        Map<String, Object> criteria = new HashMap<>();
        if(offset != null){
            criteria.put("offset",offset);
        }
        if(size != null){
            criteria.put("size",size);
        }
        criteria.put("filterByCurrentUser", true);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("condition",conditions);
        arguments.put("sort", "instanceName");
        arguments.putAll(criteria);
        return advClient.executeRESTCall("/search/query",arguments,HttpMethod.PUT,false);
    }
    /**
     * Shared query builder: columns are sent as one comma-joined string, and results sort by
     * taskPriority, then taskDueDate. Criteria are added last, so criteria keys such as size,
     * offset or filterByCurrentUser come from the caller, and a criteria key with the same name as
     * a fixed key replaces it.
     */
    private JSONObject search(String[] columns, String conditions[], String organization, Map<String,Object> criteria) throws BPMClientException, AuthenticationTokenHandlerException{
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("columns",StringUtils.join(columns,','));
        arguments.put("condition",conditions);
        arguments.put("sort", "taskPriority");
        arguments.put("secondSort", "taskDueDate");
        arguments.put("organization", organization);
        arguments.putAll(criteria);
        return advClient.executeRESTCall("/search/query", arguments, HttpMethod.PUT, false);
    }
    
    /**
     * GET on a saved search; the enum's toString value becomes the last path segment.
     */
    private JSONObject queryTaskEntityList(BpmProxyConstant.SavedSearchName savedSearchName, Map<String, Object> criteria) throws BPMClientException, AuthenticationTokenHandlerException {
        return advClient.executeRESTCall("/tasks/query/" + savedSearchName.toString(), criteria, HttpMethod.GET, false);
    }
    
    /**
     * retrieve all inbox instances of a current user or assignable to a current user
     * @param isRoleDV - use user saved search DV_INBOX (true) or NON_DV_INBOX(false)
     * @param isCurrentUserTask - true, filter result to only current user
     * @param size - result size, used only when isCurrentUserTask is false
     * @return
     * @throws BPMClientException
     * @throws AuthenticationTokenHandlerException
     */
    public JSONObject queryTasks(boolean isRoleDV, boolean isCurrentUserTask, int size) throws BPMClientException, AuthenticationTokenHandlerException {
        Map<String, Object> criteria = new HashMap<>();
        String[] selectedAttributes = {"PI_STATUS", "PI_NAME", "PI_DUE"};
        criteria.put("selectedAttributes", StringUtils.join(selectedAttributes, ','));
        // The current user's own tasks use WORK_ON_ACTIVE. The pool query uses ASSESS_AND_WORK_ON
        // and is the only one that sends a size.
        criteria.put("interactionFilter", (isCurrentUserTask ? "WORK_ON_ACTIVE" : "ASSESS_AND_WORK_ON"));
        if (!isCurrentUserTask) {
            criteria.put("size", size);
        }
        return queryTaskEntityList(isRoleDV ? BpmProxyConstant.SavedSearchName.DV_INBOX : BpmProxyConstant.SavedSearchName.NON_DV_INBOX, criteria);
    }
    
    /**
     * Passes 0 as size, which queryTasks does not send for the current-user query; the reply is
     * mapped by the task API mapper, not the search mapper.
     */
    public BPMInbox getCurrentUserInbox(boolean isRoleDV) throws BPMClientException, AuthenticationTokenHandlerException {
        JSONObject jsonResponse = queryTasks(isRoleDV, true, 0);
        return BPMModelMapper.mapTaskAPIInboxResponse(jsonResponse);
    }

    /**
     * Looks up the pool size first under the role-specific key, for example
     * BPM_INBOX_POOL_QUERY_SIZE_CA for role CA. It falls back to the shared
     * BPM_INBOX_POOL_QUERY_SIZE key when that is missing, then parses the value with
     * Converter.parseInt.
     */
    public BPMInbox getCurrentUserUnclaimedTasks(boolean isRoleDV, String role) throws BPMClientException, AuthenticationTokenHandlerException {
        String poolSize = BPMCacheControl.getProperty("BPM_INBOX_POOL_QUERY_SIZE_" + role);
        if(poolSize == null){
            poolSize = BPMCacheControl.getProperty("BPM_INBOX_POOL_QUERY_SIZE");
        }
        int inboxPoolQuerySize = Converter.parseInt(poolSize);
        JSONObject jsonResponse = queryTasks(isRoleDV, false, inboxPoolQuerySize);
        return BPMModelMapper.mapTaskAPIInboxResponse(jsonResponse);
    }
    
    /**
     * DV inbox flow: reads the user's tasks from the DV saved search. Only while the per-user
     * claim cache is absent or expired does it fetch the DV pool and try to claim one task. Push
     * instances may be claimed even when the inbox is inactive, while pull instances need an
     * active inbox and a status other than suspended. While the user cache is valid, the current
     * task list is returned without a claim.
     */
    public BPMInbox getDVInbox(BPMSearchTask searchTask, String role) throws Exception{
        boolean activeFlag = (searchTask == null ? false : searchTask.isActiveInbox());
        String userId = (searchTask == null ? "" : searchTask.getUserId());
        //get current bpm user
        TraceController trace = new TraceController(getClass().getName(),searchTask.getTransactionId());
        trace.create("CurrentUserBPMTask");
        BPMInbox result = this.getCurrentUserInbox(true);
        trace.end("CurrentUserBPMTask");
        
        if(result == null){
            throw new BPMClientException("Get DV inbox error, JSON inbox result is not presented!");
        }
        List<BPMInboxInstance> newTasks = null;
        List<BPMInboxInstance> currentlyClaimedTask = result.getInboxInstanceList();
        
        // DV reads its own eapp flag; the rest of the force-eapp rule matches getNewGeneralInbox.
        String isFoundEappInstance = BPMCacheControl.getName(BpmProxyConstant.CACHE_PARAMETER_NAME,BpmProxyConstant.RoleCache.FOUND_EAPP_DV_CENTRAL_QUEUE);
        logger.debug(" is Found Eapp Instance [isFoundEappInstance] : "+ isFoundEappInstance);

        //find eapp in claim task
        boolean forceEappTask = this.findForceEappClaimTask(currentlyClaimedTask);
        logger.debug(" currently claim task has eapp [forceEappTask] : "+ forceEappTask);
        
        boolean isClaimEapp = forceEappTask && "Y".equals(isFoundEappInstance) ;
        logger.debug(" not hasEappClaimTask & not FoundEappInstance [isClaimEapp] : "+ isClaimEapp);
        
        // Unlike the general inbox, this cache is keyed by user id, so each DV user's
        // fetch-and-claim cycle is timed separately.
        String dvUserClaimCacheName = BPMCacheUtil.getInboxCacheNameByUserId(userId);
        logger.debug(" current user claim cache [dvUserClaimCacheName] : " + dvUserClaimCacheName);
        boolean isUserClaimCacheNotValid = BPMCacheManager.isUserClaimCacheExpired(dvUserClaimCacheName);
        logger.debug(" isUserClaimCacheNotValid (is null or expired) : " + isUserClaimCacheNotValid);
        if(isUserClaimCacheNotValid){
            if(currentlyClaimedTask == null ||currentlyClaimedTask.isEmpty() || isClaimEapp){
                logger.debug("getDVInbox() receivedTasks is null, getting new task!");
                trace.create("CentralQueueBPMTask");
                BPMInbox newInbox = this.getCurrentUserUnclaimedTasks(true,role);
                trace.end("CentralQueueBPMTask");
                newTasks = newInbox.getInboxInstanceList();
                // Marks the user cache right after the pool fetch, whether or not a claim follows,
                // so the next request within the cache period skips both the fetch and the claim.
                BPMCacheManager.updateUserClaimCacheState(dvUserClaimCacheName);
                if(newTasks == null || newTasks.isEmpty()){
                    logger.debug("getDVInbox() new task is null, no available task to claim!");
                    return newInbox;
                }
            }
            // Replaced with an empty list so the claim step and the final size both work on a real
            // list when the user held nothing.
            if(currentlyClaimedTask == null){
                currentlyClaimedTask = new ArrayList<BPMInboxInstance>();   
            } 
            // newTasks is non-null here: this condition matches the one that fetched the pool, and
            // an empty or null pool has already returned.
            if(currentlyClaimedTask.isEmpty() || isClaimEapp){
                int waitClaimCount = 0;
                //if need claim prepare claim eapp data
                ClaimCacheProperty claimedProp = BPMCacheManager.getCacheParameter(BPM_CLAIMED_CACHE,role);
                ClaimCacheProperty claimingProp = BPMCacheManager.getCacheParameter(BPM_CLAIMING_CACHE,role);
                trace.create("WaitClaimBPMTask");
                for(BPMInboxInstance newTask : newTasks){
                    //foce claim eapp
                    if(isClaimEapp && newTask.getInstanceName() != null
                    && !newTask.getInstanceName().startsWith(BpmProxyConstant.EAPP_INSTANCE_PREFIX)){
                     logger.debug("is claim eapp : this task is not eapp");
                     continue;
                    }
                    
                    // Same wait limit as in the general inbox; here too the counter rises before
                    // the cache and push/pull checks.
                    if(ClaimTaskController.validateWaitClaimTask(waitClaimCount++)){
                        logger.debug("wait over limit task skip to next round");
                        break;
                    }
                    //validate task in claiming or claimed cache
                    boolean validCache = ClaimTaskController.validateTaskValid(claimingProp.getCacheName(),claimedProp.getCacheName(),newTask.getTaskId());
                    if(validCache){
                        logger.debug("this task is being claim or alreay claim task id : " + newTask.getTaskId());
                        continue;
                    }
                    logger.debug("getDVInbox() receivedTasks is null, considering to claim a new task ");
                    // Push instances are recognised by the DV push name prefix. An inactive inbox
                    // still claims push instances, while pull instances need an active inbox and
                    // an instance status other than SUSPENDED, compared ignoring case.
                    boolean isPushInstance = newTask.getInstanceName() != null && newTask.getInstanceName().startsWith(BpmProxyConstant.DV_PUSH_INSTANCE_PREFIX);
                    boolean isSuspended = BpmProxyConstant.InstanceStatus.SUSPENDED.equalsIgnoreCase(newTask.getInstanceStatus());
                    if(!isPushInstance && !activeFlag){
                        logger.info("getDVInbox() inbox is not active, no task will be claimed! ");
                        continue;
                    } else if(!isPushInstance && activeFlag && isSuspended){
                        logger.info("getDVInbox() current pull task is suspended, finding another task! ");
                        continue;
                    }
                    try {
                        // The claiming mark is set only after the push/pull checks pass, whereas
                        // getNewGeneralInbox marks before its instance validation.
                        BPMCacheManager.updateClaimCache(claimingProp,newTask.getTaskId());
                        BPMStartTaskData task = null;
                        // Same per-role, per-task lock and claimed-cache re-check as in
                        // getNewGeneralInbox.
                        synchronized ((""+role + "_" +newTask.getTaskId().toString()).intern()) {
                            //if not in claimed customer then claim task
                             trace.create("ClaimBPMTask");
                             boolean claimCache = ClaimTaskController.isTaskClaim(claimedProp.getCacheName(),newTask.getTaskId());
                             if(!claimCache){
                              task = this.claimTask(newTask);
                             }
                             trace.end("ClaimBPMTask");
                             logger.debug("getDVInbox() claiming task successfully, Task = " + task);
                        }
                        if(!Util.isSucessfullyClaimedTask(task)){
                            continue;
                           
                        }
                        currentlyClaimedTask.add(newTask);
                        ClaimTaskController.afterClaimTask(claimedProp,claimingProp.getCacheName(),newTask.getTaskId());
                    } catch (Exception e) {
                        logger.error("getDVInbox() Claiming application error, reason : " + e.getMessage());
                        e.printStackTrace();
                    }      
                    //stop after the first claim attempt, whether it succeeded or failed
                    break;
            }
            trace.end("WaitClaimBPMTask");

            }  
        }
        
        // The list may include a task just claimed. The DV path does no paging, so the size is the
        // full count of held tasks.
        result.setInboxInstanceList(currentlyClaimedTask);
        result.setSize(currentlyClaimedTask == null ? 0 : currentlyClaimedTask.size());
        trace.trace();
        return result;
    }
    
    /**
     * Claims one task through the bulk claim endpoint and treats any first failed operation as a
     * failure. On success it records the read date through the workflow DAO and returns a task
     * that holds only the id as a string. A BPMClientException, from the REST call or from a
     * failed operation, is logged and rethrown as WorkflowProcessException; other exceptions
     * propagate unchanged.
     */
    private BPMStartTaskData claimTask(BPMInboxInstance instance) throws Exception {
        BPMStartTaskData task = null;
        if(instance == null || instance.getTaskId() == null){
            logger.warn("claimTask() error either instance or taskId is null");
            return null;
        }
        logger.debug("claimTask() claiming instance " + instance.getInstanceId()+" with task id : "+instance.getTaskId());
         try {
             JSONObject result = this.bulkClaimTasks(instance.getTaskId());
             String error = getFirstFailedOperationMessage(result);
             //claim failed
             if(error != null){
                 throw new BPMClientException(error);
             }
             //claim succeeded
             BPMWorkFlowDAO bpmDAO = BPMFactory.getBPMWorkFlowDAO();
             //update task read date
             bpmDAO.updateTaskReadDate(instance.getTaskId());
             //map start task data
             task = new BPMStartTaskData();
             task.setTaskId(String.valueOf(instance.getTaskId()));
             return task;
         } catch (BPMClientException e) {
             logger.fatal("ERROR ",e);
             throw new WorkflowProcessException(e.getMessage());
         }
    }
    
    /**
     * Turns the claim reply into an error text, or null for success. Example: status 500 gives
     * Error 500; status 200 with a first failed operation whose message is X gives X; status 200
     * with no failed operations gives null. A missing reply yields a fixed error text, while an
     * unmappable reply or a missing status counts as success.
     */
    private String getFirstFailedOperationMessage(JSONObject jsonResponse){
        if(jsonResponse == null){
            return "Error! no response from BPM";
        }
        BPMClaimResponse response = JSONUtil.toJavaModel(jsonResponse, BPMClaimResponse.class);
        if(response == null){
            return null;
        }
        if(response.getStatus() == null){
            return null;
        }
        if(!response.getStatus().equals("200")){
            return "Error "+response.getStatus();
        }       
        // Reached only with status 200, where getData() is expected to be present.
        List<BPMFailedOperations> failOperators = response.getData().getFailedOperations();
        if(failOperators == null){
            return null;
        }
        if(failOperators.isEmpty()){
            return null;
        }
        BPMFailedOperations firstOperator = failOperators.get(0);
        if(firstOperator == null){
            return null;
        }
        return firstOperator.getErrorMessage();
    }
    
    /**
     * Sends the ids in the query string through executeRESTCallByQueryString, with the taskIDs
     * value built by StringUtil.toURLEncodedString from the given ids.
     */
    public JSONObject bulkClaimTasks(Long... taskId) throws BPMClientException{
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("action","claim");
        arguments.put("taskIDs",StringUtil.toURLEncodedString("",taskId));
        return advClient.executeRESTCallByQueryString("/task", arguments, HttpMethod.POST);
    }
    
    /**
     * POST with action start on the task path; the raw JSON reply is returned without mapping.
     */
    public JSONObject startTask(long taskId) throws BPMClientException, AuthenticationTokenHandlerException{
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("action","start");
        return advClient.executeRESTCall("/task/" + taskId, arguments, HttpMethod.POST, false);
    }
    
    /**
     * Assigns with toMe true, so the task goes to the user this client is authenticated as.
     */
    public JSONObject assignTaskToCurrentUser(long taskId) throws BPMClientException, AuthenticationTokenHandlerException{
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("action","assign");
        arguments.put("parts","all");
        arguments.put("toMe",true);
        return advClient.executeRESTCall("/task/" + taskId, arguments, HttpMethod.POST, false);    
    }
    
    /**
     * Starts the service named by the enum's toString without creating a task. jsonParams must
     * already be JSON text, and the reply is returned raw for the caller to read.
     */
    public JSONObject callBPMService(String jsonParams, BpmProxyConstant.BPMService service) throws BPMClientException, AuthenticationTokenHandlerException{
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("action","start");
        arguments.put("createTask", false);
        arguments.put("parts","all");
        arguments.put("params", jsonParams);
        return advClient.executeRESTCall("/service/" + service.toString(), arguments, HttpMethod.POST, true);    
    }
    
    /**
     * Returns the header and executionTree parts of a process instance; a null id returns null
     * without a server call.
     */
    public JSONObject getInstanceCurrentState(Integer instanceId) throws BPMClientException, AuthenticationTokenHandlerException {
        if(instanceId == null)
            return null;
        String[] parts = {"header","executionTree"};
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("parts", StringUtils.join(parts, ','));
        return advClient.executeRESTCall("/process/" + instanceId, arguments, HttpMethod.GET, false);
    }
    
    /**
     * Get instance data, which is JSON format
     * @param instanceId
     * @return
     * @throws BPMClientException
     * @throws AuthenticationTokenHandlerException 
     * 
     */
    public JSONObject getInstanceData(Integer instanceId) throws BPMClientException, AuthenticationTokenHandlerException {
        // Requests only the data part; a null id returns null without a server call.
        if(instanceId == null)
            return null;
        String[] parts = {"data"};
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("parts", StringUtils.join(parts, ','));
        return advClient.executeRESTCall("/process/" + instanceId, arguments, HttpMethod.GET, false);
    }
    
    /**
     * Fetches the instance and walks data.executionTree.root.children, returning the first child's
     * tokenId. It returns null for a null id, when there are no children, or when the first child
     * cannot be read as an object; in that last case the JSONException is only printed.
     */
    private Integer getFirstChildTokenID(Integer instanceId) throws BPMClientException, AuthenticationTokenHandlerException {
        Integer tokenId = null;
        if(instanceId == null)
            return null;
        String[] parts = {"header","data","executionTree"};
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("parts", StringUtils.join(parts, ','));
        JSONObject result = advClient.executeRESTCall("/process/" + instanceId, arguments, HttpMethod.GET, false);
        JSONObject data = JSONUtil.getJson(result, "data");
        JSONObject executionTree = JSONUtil.getJson(data, "executionTree");
        JSONObject root = JSONUtil.getJson(executionTree,"root");
        JSONArray children = JSONUtil.getArray(root, "children");
        if(children == null || children.length() < 1){
            return null;
        }
        try {
            JSONObject firstChild = children.getJSONObject(0);
            tokenId = JSONUtil.getInteger(firstChild, "tokenId");
        } catch (JSONException e){
            e.printStackTrace();
        }
        return tokenId;
    }
    
    /**
     * Moves the instance's first child token to the given activity and resumes it. A missing token
     * throws before any move, while a failing move call is reported as result code E on the
     * returned instance.
     */
    public BPMInstance forceSendToSpecificActivity(Integer instanceId, BpmProxyConstant.BPMActivity activity) throws BPMClientException, AuthenticationTokenHandlerException{
        logger.debug("forceSendToSpecificActivity() instanceId = " + instanceId);
        if(instanceId == null)
            return null;
        Integer tokenId = this.getFirstChildTokenID(instanceId);
        if(tokenId == null){
            throw new BPMClientException("Cannot find TokenId associated with instance : " + instanceId);
        }
        logger.debug("forceSendToSpecificActivity() tokenId = " + tokenId);
        BPMInstance instance = new BPMInstance();
        try {
            String[] parts = {"header","data","executionTree"};
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("action", "moveToken");
            arguments.put("tokenId", tokenId);
            arguments.put("target", activity.toString());
            arguments.put("resume", true);
            arguments.put("parts", StringUtils.join(parts, ','));
            JSONObject result = advClient.executeRESTCall("/process/" + instanceId, arguments, HttpMethod.POST, false);
            logger.debug("forceSendToSpecificActivity() result = " + result);
            BPMModelMapper.mapInstance(result, instance);
            instance.setResultCode("S");
        } catch (Exception e) {
            instance.setResultCode("E");
            instance.setResultDesc(e.getMessage());
            logger.error("Fail to relocate instance to Activity " + activity.name() + " , reason : " + e.getMessage());
        }
        return instance;
    }        

    /**
     * Starts the normal application flow in the configured process app, with the application's
     * JSON embedded as the value of applicationDetail inside one outer object. Only a null
     * application throws; any failure during serialization of the call or the call itself is
     * reported through result code E.
     */
    public BPMInstance startNormalApplication(BPMApplication app) throws BPMClientException, AuthenticationTokenHandlerException {
       if(app == null){
           throw new BPMClientException("Cannot Start new flow due to application model is null!");
       }
       BPMInstance instance = new BPMInstance();
       String requestModel = "{\"applicationDetail\" : " + JSONUtil.parseJavaModelToJSON(app) +" }";
       try {
           String[] parts = {"header", "data", "executionTree"};
           Map<String, Object> arguments = new HashMap<>();
           arguments.put("action", "start");
           arguments.put("bpdId", BpmProxyConstant.BPMFlow.APPLICATION_NORMAL_FLOW);
           arguments.put("processAppId", BpmProxyConstant.PROCESS_APP_ID);
           arguments.put("params", requestModel);
           arguments.put("parts", StringUtils.join(parts, ','));
           JSONObject result = advClient.executeRESTCall("/process", arguments, HttpMethod.POST, false);
           logger.debug("startNormalApplication() result = " + result);
           BPMModelMapper.mapInstance(result, instance);
           instance.setResultCode("S");
       } catch (Exception e) {
           instance.setResultCode("E");
           instance.setResultDesc(e.getMessage());
           logger.error("Fail to start new flow, reason : " + e.getMessage());
       }
       return instance;
    }
    
    /**
     * A null or zero id throws; otherwise a failing resume call comes back as result code E with
     * the error message.
     */
    public BPMInstance resumeProcess(Integer processId) throws BPMClientException, AuthenticationTokenHandlerException {
        if(processId == null || processId == 0){
            throw new BPMClientException("Cannot Start new flow due to application model is null!");
        }
        BPMInstance instance = new BPMInstance();
        try {
            String[] parts = {"header", "data", "executionTree"};
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("action", "resume");
            arguments.put("parts", StringUtils.join(parts, ','));
            JSONObject result = advClient.executeRESTCall("/process/" + processId, arguments, HttpMethod.POST, false);
            logger.debug("resumeProcess() result = " + result);
            BPMModelMapper.mapInstance(result, instance);
            instance.setResultCode("S");
        } catch (Exception e) {
            instance.setResultCode("E");
            instance.setResultDesc(e.getMessage());
            logger.error("Fail to start new flow, reason : " + e.getMessage());
        }
        return instance;
    }

    /**
     * Same shape as resumeProcess but with action terminate; the returned instance is mapped from
     * the server's reply.
     */
    public BPMInstance terminateProcess(Integer processId) throws BPMClientException, AuthenticationTokenHandlerException {
        if(processId == null || processId == 0){
            throw new BPMClientException("Cannot Start new flow due to application model is null!");
        }
        BPMInstance instance = new BPMInstance();
        try {
            String[] parts = {"header", "data", "executionTree"};
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("action", "terminate");
            arguments.put("parts", StringUtils.join(parts, ','));
            JSONObject result = advClient.executeRESTCall("/process/" + processId, arguments, HttpMethod.POST, false);
            logger.debug("startNormalApplication() result = " + result);
            BPMModelMapper.mapInstance(result, instance);
            instance.setResultCode("S");
        } catch (Exception e) {
            instance.setResultCode("E");
            instance.setResultDesc(e.getMessage());
            logger.error("Fail to start new flow, reason : " + e.getMessage());
        }
        return instance;
    }

    /**
     * Terminates the instance first and deletes it only if termination reported S. A termination
     * result of E is thrown inside the try, so the caller still gets an instance with E and the
     * termination message. The instance object from terminateProcess is reused and remapped from
     * the delete reply.
     */
    public BPMInstance deleteProcess(Integer processId) throws BPMClientException, AuthenticationTokenHandlerException {
        if (processId == null || processId == 0) {
            throw new BPMClientException("Cannot Start new flow due to application model is null!");
        }
        BPMInstance instance = null;
        try {
            instance = this.terminateProcess(processId);
            if ("E".equalsIgnoreCase(instance.getResultCode())) {
                throw new BPMClientException(instance.getResultDesc());
            }
            String[] parts = {"header", "data", "executionTree"};
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("action", "delete");
            arguments.put("parts", StringUtils.join(parts, ','));
            JSONObject result = advClient.executeRESTCall("/process/" + processId, arguments, HttpMethod.DELETE, false);
            logger.debug("startNormalApplication() result = " + result);
            BPMModelMapper.mapInstance(result, instance);
            instance.setResultCode("S");
        } catch (Exception e) {
            instance.setResultCode("E");
            instance.setResultDesc(e.getMessage());
            logger.error("Fail to start new flow, reason : " + e.getMessage());
        }
        return instance;
    }
    
    /**
     * Unlike most methods here, both the service call and the reply parsing rethrow after logging.
     * The output is read as JSON text at data.data.jsonString and mapped to CreditApplication, and
     * the action is taken from data.data.outputAction; a missing jsonString throws.
     */
    public BPMFicoResponse callFicoService(BPMFicoRequest request) throws BPMClientException, AuthenticationTokenHandlerException{
        if(request == null){
            throw new BPMClientException("callFicoService() Error BPMFicoRequest is null!");
        }
        BPMFicoResponse resp = new BPMFicoResponse();
        JSONObject serviceResp = null;
        String jsonOutput = null;
        try {
            serviceResp = this.callBPMService(JSONUtil.parseJavaModelToJSON(request), BpmProxyConstant.BPMService.FICO_DECISION);
        } catch (Exception e) {
            logger.error(e.getLocalizedMessage());
            throw e;
        }        
        try{
            jsonOutput = JSONUtil.getString(serviceResp, "data.data.jsonString");
            if(jsonOutput == null){
                throw new BPMClientException("No CreditApplication from BPM -> FiCO Service reponse, response : " + serviceResp);
            }
            CreditApplication ficoApp = JSONUtil.toJavaModel(jsonOutput, CreditApplication.class);
            resp.setOutputFicoApp(ficoApp);
            resp.setOutputAction(JSONUtil.getString(serviceResp, "data.data.outputAction"));
        } catch(Exception e){
            logger.error(e.getLocalizedMessage());
            logger.error("Response from BPM : " + serviceResp);
            throw e;
        }
        return resp;
    }
    
    /**
     * Finishes a task with the request serialized as params. A null id or request throws, and a
     * failing call comes back as result code E.
     */
    public BPMTask finishTask(Long taskId, BPMRequest request) throws BPMClientException, AuthenticationTokenHandlerException{
        if(taskId != null && request != null){
            BPMTask task = new BPMTask();
            try {
                Map<String, Object> arguments = new HashMap<>();
                arguments.put("action","finish");
                arguments.put("params", JSONUtil.parseJavaModelToJSON(request));
                arguments.put("parts","all");
                JSONObject result = advClient.executeRESTCall("/task/" + taskId, arguments, HttpMethod.POST, true);
                logger.debug("finishTask() result = " + result);
                BPMModelMapper.mapTask(result, task);
                task.setResultCode("S");
            } catch (Exception e) {
                task.setResultCode("E");
                task.setResultDesc(e.getMessage());
                logger.error("Fail to finish task " + taskId + ", reason : " + e.getMessage());
            }
            return task;
        }
        else{
            throw new BPMClientException("Cannot finish taskId = " + taskId + " , request = " + request);
        }
    }
    
    /**
     * Send task back to Central Queue
     * @param taskId
     * @return
     * @throws BPMClientException
     * @throws AuthenticationTokenHandlerException 
     */
    public BPMTask sendTaskBackToCentralQueue(Long taskId) throws BPMClientException, AuthenticationTokenHandlerException{
        // A PUT assign with back true returns the task to the central queue. The mapped task
        // carries the assignment after the send-back, which getTaskParticipants uses as the group
        // id.
        if(taskId == null){
            throw new BPMClientException("Cannot send task back to central queue, reason : Task ID is null!");
        }
        BPMTask task = new BPMTask();
        try {
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("action","assign");
            arguments.put("back",true);
            arguments.put("parts","all");
            JSONObject result = advClient.executeRESTCall("/task/" + taskId, arguments, HttpMethod.PUT, false);
            logger.debug("sendTaskBackToCentralQueue() result = " + result);
            BPMModelMapper.mapTask(result, task);
            task.setResultCode("S");
        } catch (Exception e) {
            task.setResultCode("E");
            task.setResultDesc(e.getMessage());
            logger.error("Fail to send task back to central queue taskId : " + taskId + ", reason : " + e.getMessage());
        }
        return task;
    }

    /**
     * Assigns to a named user with PUT. A null id or a null or empty name throws, and any call
     * failure gives result code E.
     */
    public BPMTask assignTaskToUser(Long taskId, String username) throws BPMClientException, AuthenticationTokenHandlerException {
        if (taskId == null || username == null || username.isEmpty()) {
            throw new BPMClientException("Cannot assign this task, reason : some parameter is null, taskId = " + taskId + ", username = " + username);
        }
        BPMTask task = new BPMTask();
        try {
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("action", "assign");
            arguments.put("toUser", username);
            arguments.put("parts", "all");
            JSONObject result = advClient.executeRESTCall("/task/" + taskId, arguments, HttpMethod.PUT, false);
            logger.debug("assignTaskToUser() result = " + result);
            BPMModelMapper.mapTask(result, task);
            task.setResultCode("S");
        } catch (Exception e) {
            task.setResultCode("E");
            task.setResultDesc(e.getMessage());
            logger.error("Fail assign task " + taskId + " to user " + username + ", reason : " + e.getMessage());
        }
        return task;
    }
    
    /**
     * GETs the task with all parts and maps its data object to BPMTaskDetail. It returns null when
     * the reply has no data and wraps any failure in a BPMClientException.
     */
    public BPMTaskDetail getTaskDetail(Long taskId) throws BPMClientException{
        if(taskId == null){
            throw new BPMClientException("Unable to retrieve task detail with undefined taskId");
        }
        BPMTaskDetail result = null;
        Map<String,Object> arguments = new HashMap<>();
        arguments.put("parts", "all");
        try{
            JSONObject restResult = advClient.executeRESTCall("/task/" + taskId, arguments,HttpMethod.GET, false);
            JSONObject data = JSONUtil.getJson(restResult, "data");
            if(data != null){
                result = JSONUtil.toJavaModel(data.toString(), BPMTaskDetail.class);
            }
        }
        catch(Exception e){
            logger.error("Error while getting task detail : " + e.getMessage());
            throw new BPMClientException("Error while retrieving task detail : " + e.getLocalizedMessage());
        }
        return result;
    }
    
    
    /**
     * Get all task candidates assignable to this task
     * @param taskId
     * @return 
     * @throws BPMClientException 
     */
    public Map<String, String> getTaskParticipants(Long taskId) throws BPMClientException{
        // Collects the members of the group the task is assigned to, keyed by upper-cased name
        // with the original spelling as the value. When the task has an owner, it is sent back to
        // the central queue and later reassigned to that owner, on success and in the error path
        // alike. Names that differ only in case keep the one read last.
        if(taskId == null){
            throw new BPMClientException("Unable to retrieve task members with undefined taskId");
        }
        Map<String, String> result = null;
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("includeDeleted", false);
        arguments.put("parts", "all");
        String currentOwner = null;
        try{
            BPMTaskDetail task = getTaskDetail(taskId);
            if(task == null){
                throw new BPMClientException("Unable to retrieve task detail by taskId " + taskId);
            }
            String groupId = task.getAssignedTo();
            // When the task is owned, the group id is taken from the send-back reply rather than
            // from the task detail.
            if(task.getOwner() != null){
                logger.debug("getTaskParticipants() Current Task got an owner already!");
                //if current task already has an owner, send it back to central queue
                currentOwner = task.getOwner();
                //send back to central queue
                BPMTask sendBackTask = sendTaskBackToCentralQueue(taskId);
                groupId = sendBackTask.getAssignedTo();
            }
            // A reply without data.members leaves the result null, which
            // isAssignableTaskByUsername treats as no members.
            JSONObject restResult = advClient.executeRESTCall("/group/" + groupId, arguments, HttpMethod.GET, false);
            JSONArray members = JSONUtil.getArray(restResult, "data.members");
            if(members != null){
                result = new HashMap<>();
                int size = members.length();
                for(int i = 0; i < size ; i++){
                    String member = members.getString(i);
                    if(member != null){
                        result.put(member.toUpperCase(), member);
                    }
                }
            }     
            //return back the owner
            if(currentOwner != null){
                this.assignTaskToUser(taskId, currentOwner);
            }
        }
        catch(Exception e){
            logger.error("Error while getting task members : " + e.getMessage());
            //return back the owner
            if(currentOwner != null){
                try{
                    this.assignTaskToUser(taskId, currentOwner);
                }catch(AuthenticationTokenHandlerException ae){
                    logger.error("Error while returning the task to its owner : " + ae.getMessage());
                }
            }
            throw new BPMClientException("Error while retrieving task members : " + e.getLocalizedMessage());
        }
        return result;
    }
    
    /**
     * verifies given task is assignable to provided username (not taking into task's current owner)
     * @param taskId
     * @param username
     * @param caseSensitive
     * @return
     * @throws BPMClientException 
     */
    public boolean isAssignableTaskByUsername(Long taskId, final String username, boolean caseSensitive) throws BPMClientException{
        // Example: with members {USER1 -> user1}, username User1 matches when caseSensitive is
        // false but not when it is true, because User1 differs from user1. A null or empty
        // membership returns false. Through getTaskParticipants, this call may briefly move an
        // owned task back to the central queue.
        if(taskId == null){
            throw new BPMClientException("Task ID is null!");
        }
        if(username == null){
            throw new BPMClientException("Username is null!");
        }
        boolean result = false;
        Map<String, String> members = getTaskParticipants(taskId);
        if(members == null || members.isEmpty()){
            if(logger.isDebugEnabled()){
                logger.debug("isAssignableTaskByUsername() no members of taskId " + taskId);
            }
            return result;
        }
        String member = members.get(username.toUpperCase());
        if(caseSensitive){
            result = username.equals(member);
        }
        else{
            result = (member != null);
        }
        return result;
    }
    
    /**
     * Get assignable tasks that can be taken by given usernames and given roles
     * @param roles
     * @param usernames
     * @return
     */
    public BPMInbox getInbox(Collection<String> roles, String... usernames){
        // Reads assignable tasks from the database through BPMWorkFlowDAOimp rather than the REST
        // client. At least one of roles or usernames must be given, otherwise result code E is
        // returned without a query; a DAO failure also yields E with the message.
        BPMInbox inbox = new BPMInbox();
        if((usernames == null || usernames.length < 1) && (roles == null || roles.size() < 1)){
            inbox.setResultCode("E");
            inbox.setResultDesc("Must provide at least 1 criteria either role(s) or username(s) to retrieve inbox!");
            return inbox;
        }
        BPMWorkFlowDAO dao = new BPMWorkFlowDAOimp();
        try{
            
            List<BPMInboxInstance> inboxInstances = dao.getTaskByUsernames(roles, usernames);
            inbox.setInboxInstanceList(inboxInstances);
        }
        catch(Exception e){
            logger.error("getInbox() error : " + e.getLocalizedMessage());
            inbox.setResultCode("E");
            inbox.setResultDesc(e.getMessage());
        }
        return inbox;
    }    
    
    /**
     * Sends only the application detail to the override policy service. If its decision equals the
     * configured approve constant, ignoring case, the authority service fills in the final
     * decision; otherwise the decision is set to the configured reject constant. A final decision
     * named ERROR sets the failure result code, and any other decision sets success.
     */
    public BPMCAAuthorityServiceResp verifyCAAuthority(BPMRequest bpmRequest) throws BPMClientException, AuthenticationTokenHandlerException {
        if(bpmRequest == null){
            return null;
        }
        BPMRequest request = new BPMRequest();
        request.setApplicationDetail(bpmRequest.getApplicationDetail());
        String DECISION_APPROVE = BPMCacheControl.getConstant("FINAL_APP_DECISION_APPROVE");
        String DECISION_REJECT = BPMCacheControl.getConstant("FINAL_APP_DECISION_REJECT");
        BPMCAAuthorityServiceResp resp = new BPMCAAuthorityServiceResp();
        JSONObject policyJson = this.callBPMService(JSONUtil.parseJavaModelToJSON(request), BpmProxyConstant.BPMService.CA_OVERRIDE_POLICY);
        BPMModelMapper.mapCAORPolicyServiceResponse(policyJson, resp);
        if(DECISION_APPROVE.equalsIgnoreCase(resp.getOrPolicyDecision())){
            JSONObject json = this.callBPMService(JSONUtil.parseJavaModelToJSON(request), BpmProxyConstant.BPMService.CA_AUTHORITY);
            BPMModelMapper.getCAAuthorityServiceResponse(json, resp);
            logger.debug("verifyCAAuthority() : " + json + "");
        }
        else{
            resp.setDecision(DECISION_REJECT);
        }
        String decision = resp.getDecision();
        if( BpmProxyConstant.CAAuthorityDecision.ERROR.name().equalsIgnoreCase(decision) ){
            resp.setResultCode(BpmProxyConstant.BPMServiceResult.FAIL_SERVICE_EXECUTION_ERROR);
            resp.setResultDesc(BpmProxyConstant.BPMServiceResult.DESCRIPTION.get(BpmProxyConstant.BPMServiceResult.FAIL_SERVICE_EXECUTION_ERROR));
        } else{
            resp.setResultCode(BpmProxyConstant.BPMServiceResult.SUCCESS);
            resp.setResultDesc(BpmProxyConstant.BPMServiceResult.DESCRIPTION.get(BpmProxyConstant.BPMServiceResult.SUCCESS));
        }
        return resp;
    }
    
    /**
     * Updates only the priority and asks for no parts back. A null id or priority throws, and a
     * failing call gives result code E.
     */
    public BPMTask setTaskPriority(Long taskId, String priority) throws BPMClientException, AuthenticationTokenHandlerException{
        if(taskId != null && priority != null){
            BPMTask task = new BPMTask();
            try {
                Map<String, Object> arguments = new HashMap<>();
                arguments.put("action","update");
                arguments.put("priority",priority);
                arguments.put("parts","none");
                JSONObject result = advClient.executeRESTCall("/task/" + taskId, arguments, HttpMethod.PUT, false);
                logger.debug("setTaskPriority() result = " + result);
                BPMModelMapper.mapTask(result, task);
                task.setResultCode("S");
            } catch (Exception e) {
                task.setResultCode("E");
                task.setResultDesc(e.getMessage());
                logger.error("Fail to finish task " + taskId + ", reason : " + e.getMessage());
            }
            return task;
        }
        else{
            throw new BPMClientException("Cannot set priority for taskId = " + taskId + " , priority = " + priority);
        }
    
    }
    /**
     * Asks the task priority service for a priority, then applies it with setTaskPriority. A reply
     * without data.data.priority throws, and the final result code is reset according to whether
     * the update reply carried a tkiid.
     */
    public BPMTask updateTaskPriority(Long taskId, BPMRequest request) throws BPMClientException, AuthenticationTokenHandlerException{
        String priority = null;
        if(taskId != null && request != null){
            JSONObject result = this.callBPMService(JSONUtil.parseJavaModelToJSON(request), BpmProxyConstant.BPMService.TASK_PRIORITY);
            logger.debug("updateTaskPriority() result : " + result);
            priority = JSONUtil.getString(result, "data.data.priority");
            if(priority == null){
                throw new BPMClientException("Calling Task Priority Service error, response = " + result);
            }
            BPMTask task = this.setTaskPriority(taskId, priority);
            Util.setTaskServiceStatus(task);
            return task;
        }
        else{
            throw new BPMClientException("Cannot update task priority taskId = " + taskId + " , request = " + request);
        }
    }
    /**
     * Builds the job state request: a null previousRole becomes an empty string, and a null
     * condition leaves that key out. In org.json, putting a null value removes the key, so a null
     * instanceId is omitted as well.
     */
    public JSONObject updateJobstateByInstanceId(BpmProxyConstant.BPMRole currentRole, BpmProxyConstant.BPMRole previousRole, BpmProxyConstant.BPMJobstateCondition condition, Integer instanceId) throws BPMClientException, AuthenticationTokenHandlerException{
        if(currentRole == null){
            throw new BPMClientException("Fail to update job state, parameter currentRole is not valid!");
        }
        JSONObject request = new JSONObject();
        try {
            request.put("currentRole", currentRole.toString());
            request.put("previousRole", (previousRole == null ?"":previousRole.toString()));
            if(condition != null){
                request.put("condition", condition.toString());
            }
            request.put("instanceId", instanceId);
        } catch (JSONException e1) {
            e1.printStackTrace();
            throw new BPMClientException(e1.getLocalizedMessage());
        }
        JSONObject response = this.callBPMService(request.toString(), BpmProxyConstant.BPMService.JOB_STATE);
        logger.debug("updateJobstateByInstanceId() response : " + response);
        return response;
    }
    
    /**
     * get task id of current existing task inside central queue associated with instance. (only 1 task per instance)
     * @param instanceId
     * @return
     * @throws Exception
     */
    public Long getTaskIdByInstanceId(Long instanceId) throws Exception{
        // Finds the single new or received task of an instance across all users and returns its
        // taskId. A reply without data.data throws, and an empty array makes getJSONObject(0)
        // throw JSONException. Each of the three caught exception types is logged and rethrown.
        if(instanceId == null)
            return null;
        String[] conditions = new String[]{
                BpmProxyConstant.InboxCondition.STATUS_NEW_OR_RECEIVED,
                "instanceId|"+ instanceId
        };
        Map<String, Object> criteria = new HashMap<>();
        criteria.put("size",1);
        criteria.put("filterByCurrentUser",false);
        String[] columns = {"instanceId","assignedToUser"};
        Long result = null;
        try {
            JSONObject json = this.search(columns, conditions, "byInstance", criteria);
            JSONArray data = JSONUtil.getArray(json, "data.data");
            if(data == null){
                throw new BPMClientException("Could not get taskId of Instance " + instanceId + ", result : " + json);
            }
            JSONObject task = data.getJSONObject(0);
            result = task.getLong("taskId");
        } catch (BPMClientException | AuthenticationTokenHandlerException | JSONException e) {
            logger.error(e.getLocalizedMessage());
            throw e;
        }
        return result;
    }

    /**
     * Get BPM Username assigned to an Instance
     * @param instanceId
     * @return Assigned Username.  null if cannot find Username
     */
    public String getInstanceOwner(Long instanceId){
        // Uses the same one-row search as getTaskIdByInstanceId, but returns the assignee only
        // when the assignment type is User, so a task held by a group yields null. Errors are
        // logged and also yield null.
        if(instanceId == null)
            return null;
        String[] conditions = new String[]{
                BpmProxyConstant.InboxCondition.STATUS_NEW_OR_RECEIVED,
                "instanceId|"+ instanceId
        };
        Map<String, Object> criteria = new HashMap<>();
        criteria.put("size",1);
        criteria.put("filterByCurrentUser",false);
        String[] columns = {"instanceId","assignedToUser"};
        String result = null;
        try {
            JSONObject json = this.search(columns, conditions, "byInstance", criteria);
            JSONArray data = JSONUtil.getArray(json, "data.data");
            if(data == null){
                throw new BPMClientException("Could not get data from inbox api result : " + json);
            }
            JSONObject task = data.getJSONObject(0);
            String assignType = task.getString("taskAssignedTo.type");
            if("User".equalsIgnoreCase(assignType)){
                result = task.getString("taskAssignedTo.who");
            }
        } catch (BPMClientException | AuthenticationTokenHandlerException | JSONException e) {
            logger.error(e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Null arguments log a warning and return null without a call. A JSONException while building
     * the input is only printed; the result text is read from data.data.result.
     */
    public String triggerUCA(Integer instanceId, BpmProxyConstant.BPMTriggerType type) throws BPMClientException, AuthenticationTokenHandlerException{
        if(instanceId == null || type == null){
            logger.warn("triggerUCA() Either one of the parameters is null or both , InstanceId : " + instanceId + " , Type " + type);
            return null;
        }
        JSONObject input = new JSONObject();
        try {
            input.put("instanceId", String.valueOf(instanceId));
            input.put("type", type.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject response = this.callBPMService(input.toString(), BpmProxyConstant.BPMService.UCA_TRIGGER);
        return JSONUtil.getString(response, "data.data.result");
    }

    /**
     * Adds the user to a group with POST. Any failure, including a REST error, is rethrown as
     * BPMClientException with the user and group in the message.
     */
    public JSONObject assignUserToGroup(String username, BpmProxyConstant.BPMGroup group) throws BPMClientException{
        if(username == null || group == null){
            throw new BPMClientException("assignUserToGroup() Either one of the parameters is null or both , username : " + username + " , group " + group);
        }
        JSONObject result = null;
        try{
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("action","addMember");
            arguments.put("user", username);
            arguments.put("parts", "none");
            result = advClient.executeRESTCall("/group/" + group.toString() , arguments, HttpMethod.POST, false);
            logger.debug("assignUserGroup() result = " + result);
        } catch (Exception e){
            throw new BPMClientException("Fail to assignUserToGroup username : " + username + " , group " + group + " , error : " + e.getLocalizedMessage());
        }      
        return result;
    }
    
    /**
     * Counterpart of assignUserToGroup, sent as a PUT with action removeMember.
     */
    public JSONObject removeUserFromGroup(String username, BpmProxyConstant.BPMGroup group) throws BPMClientException{
        if(username == null || group == null){
            throw new BPMClientException("removeUserFromGroup() Either one of the parameters is null or both , username : " + username + " , group " + group);
        }
        JSONObject result = null;
        try{
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("action","removeMember");
            arguments.put("user",username);
            arguments.put("parts","none");
            result = advClient.executeRESTCall("/group/" + group.toString() , arguments, HttpMethod.PUT, false);
            logger.debug("removeUserFromGroup() result = " + result);
        } catch (Exception e){
            throw new BPMClientException("Fail to removeUserFromGroup username : " + username + " , group " + group + " , error : " + e.getLocalizedMessage());
        }      
        return result;
    }
    
    /**
     * Sends refreshUser true and includeInternalMemberships false, then maps the reply's data
     * object to BPMUserDetail; any failure becomes a BPMClientException.
     */
    public BPMUserDetail getUserMembership(String username) throws BPMClientException{
        if(username == null){
            throw new BPMClientException("getUserMembership() username parameter is null!");
        }
        BPMUserDetail result = null;
        try{
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("includeInternalMemberships", false);
            arguments.put("refreshUser", true);
            arguments.put("parts", "all");
            JSONObject obj = advClient.executeRESTCall("/user/" + username , arguments, HttpMethod.GET, false);
            JSONObject data = JSONUtil.getJson(obj, "data");
            result = JSONUtil.toJavaModel(data, BPMUserDetail.class);
            logger.debug("getUserMembership() result = " + result);
        } catch (Exception e){
            throw new BPMClientException("Fail to getUserMembership username : " + username + " , error : " + e.getLocalizedMessage());
        }      
        return result;
    }
    
    /**
     * Sends one POST per group, reusing the same argument map for each. Only the single-group path
     * logs the reply, and both paths return null, so callers learn of failure only through the
     * thrown BPMClientException.
     */
    public JSONObject removeGroupMember(String username, String... groups) throws BPMClientException{
        if(username == null || groups == null || groups.length < 1){
            throw new BPMClientException("removeGroupMember() Either one of the parameters is null or both , username : " + username);
        }
        JSONObject result = null;
        try{
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("action","removeMember");
            arguments.put("user", username);
            arguments.put("parts","all");
            if(groups.length == 1){
                String group = groups[0];
                result = advClient.executeRESTCall("/group/" + group, arguments, HttpMethod.POST, false);
                logger.debug("removeGroupMember() result = " + result);
                return null;
            }
            for(String group : groups){
                advClient.executeRESTCall("/group/" + group, arguments, HttpMethod.POST, false);
            }
        } catch (Exception e){
            throw new BPMClientException("Fail to remove group membershipt of username : " + username + " , error : " + e.getLocalizedMessage());
        }      
        return null;
    }
    
    /**
     * Mirror of removeGroupMember with action addMember; it also returns null after the calls.
     */
    public JSONObject addGroupMember(String username, String... groups) throws BPMClientException{
        if(username == null || groups == null || groups.length < 1){
            throw new BPMClientException("addGroupMember() Either one of the parameters is null or both , username : " + username);
        }
        JSONObject result = null;
        try{
            Map<String, Object> arguments = new HashMap<>();
            arguments.put("action","addMember");
            arguments.put("user", username);
            arguments.put("parts","all");
            if(groups.length == 1){
                String group = groups[0];
                result = advClient.executeRESTCall("/group/" + group, arguments, HttpMethod.POST, false);
                logger.debug("addGroupMember() result = " + result);
                return null;
            }
            for(String group : groups){
                advClient.executeRESTCall("/group/" + group, arguments, HttpMethod.POST, false);
            }
            
        } catch (Exception e){
            throw new BPMClientException("Fail to add membershop of username : " + username + " , error : " + e.getLocalizedMessage());
        }      
        return null;
    }
    
    /**
     * Scans an array of name/value objects and returns the value of the first entry whose name
     * equals the given name, ignoring case. Entries that are not objects are skipped, and a null
     * or empty array or name returns null. Example: [{name:A,value:1},{name:a,value:2}] with name
     * a gives 1.
     */
    public static String getBusinessDataByName(JSONArray busData, String name){
        if(busData == null || busData.length() < 1){
            return null;
        }
        if(name == null || name.isEmpty()){
            return null;
        }
        String result = null;
        int size = busData.length();
        for(int i = 0; i < size ; i++){
            JSONObject busObj = null;
            try {
                busObj = busData.getJSONObject(i);
            } catch (JSONException e) {}
            if(busObj == null){
                continue;
            }
            String busName = JSONUtil.getString(busObj, "name");
            if(name.equalsIgnoreCase(busName)){
                result =  JSONUtil.getString(busObj, "value");
                break;
            }
        }
        return result;
    }
    
    /**
     * Sends the raw value as the body of a PUT to the variable path, using the executeRESTCall
     * overload that takes a string body. A null id, or a null or empty variable name, throws
     * before any call.
     */
    public JSONObject updateInstanceVariable(Integer instanceId, String variableName, String variableValue) throws BPMClientException{
        if(instanceId == null){
            throw new BPMClientException("updateInstanceVariable() instance id is null!");
        }
        if(variableName == null || variableName.isEmpty()){
            throw new BPMClientException("updateInstanceVariable() variable name is null!");
        }
        JSONObject result = null;
        try{
            result = advClient.executeRESTCall("/process/" + instanceId + "/variable/" + variableName, variableValue, HttpMethod.PUT);
            logger.debug("updateInstanceVariable() result : " + result);
        } catch (Exception e){
            throw new BPMClientException("Error update instance variable : " + e.getLocalizedMessage());
        }
        return result;
    }
    
    /**
     * True only when the user holds at least one task and no held task's name starts with the eapp
     * prefix; tasks with null names count as non-eapp. Example: names X1 and X2 without the prefix
     * give true, any single prefixed name gives false, and an empty or null list gives false.
     */
    private boolean findForceEappClaimTask(List<BPMInboxInstance> claimTasks) {
        // if has claim task check claim task is not eapp-  force claim eapp
        if (claimTasks == null || claimTasks.isEmpty() || claimTasks.size() == 0) {
            return false;
        }
        for (BPMInboxInstance bpmInboxInstance : claimTasks) {
            if (bpmInboxInstance.getInstanceName() != null
                    && bpmInboxInstance.getInstanceName().startsWith(BpmProxyConstant.EAPP_INSTANCE_PREFIX)) {
                return false;
            }
        }
        return true;
    } 
}
