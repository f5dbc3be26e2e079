/*
 * Stand-in for bpm.rest.client.BPMClientImpl of the IBM BPM REST client library, which no registry serves.
 * The project only names this class to load bpm-client.properties from beside it
 * (stubs/src/main/resources/bpm/rest/client/bpm-client.properties).
 */
package bpm.rest.client;

public class BPMClientImpl {
}
