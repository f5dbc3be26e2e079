/*
 * Rewrites Java source files in place to add Gson serialization names next to JAXB element names.
 * Each file is streamed line by line into a shared temp file and then copied back over the
 * original. While streaming, existing @SerializedName lines are dropped and the Gson
 * SerializedName and java.util.Date imports are placed before the first import.
 * XMLGregorianCalendar is replaced by Date, and a @SerializedName with the same quoted value
 * follows every @XmlElement line that has a name. Files carrying the backup prefix are skipped.
 */
package com.syvobex.bpm.workflow.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnnotationUtil {
	/**
	 * Default folder processed by main when no argument is given.
	 */
	static String recursivePath = "D:/FLP/Files/Java"; 
	/**
	 * The input and output paths are read only by the no-argument overload.
	 */
	static String inputPath = "D:/FLP/Files/IncPayslipMonthly.java"; 
	static String outputPath = "D:/FLP/Files/output.txt"; 
	/**
	 * Scratch file in the system temp directory; each processed file replaces its content before
	 * being copied back.
	 */
	static String tempPath = new File(System.getProperty("java.io.tmpdir"), "tempBufferPath.txt").getPath(); 
	/**
	 * Names starting with this prefix mark backups, which are skipped and are also the names
	 * backups are written under.
	 */
	static String backUpPrefix = "Z_BKP_";
	
	public AnnotationUtil() {
		
	}

	public static void main(String[] args) {
		appendSerializationAnotationByXMLElement(args.length > 0 ? args[0] : recursivePath);
	}

	public static void appendSerializationAnotationByXMLElement(String folderPath) {
		if(folderPath == null){
			return;
		}
		
		File folder = new File(folderPath);
		if(!folder.exists() || !folder.isDirectory()){
			return;
		}
		
		// Each entry is processed without a backup; a subdirectory is not descended into, since
		// opening it for reading throws an IOException that is only printed.
		for(File ent : folder.listFiles()) {
			appendSerializeNameAnnotationForXMLElement(ent, false);
			System.out.println();
		}
		
	}
	
	public static void appendSerializationAnotationByXMLElement() {
		File input = new File(inputPath);
		File output = new File(outputPath);
		if(!output.exists()){
			try {
				output.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		appendSerializeNameAnnotationForXMLElement(input, false);
	}
	
	private static void appendSerializeNameAnnotationForXMLElement(File input, boolean backUp) {
		if(input == null || !input.exists()){
			System.out.println("Input is undefined : "+input);
			return;
		}
		
		if(input.getName().startsWith(backUpPrefix)){
			System.out.println("Skipping file : "+input.getName()+" , the file is Back up file! ");
			return;
		}
		
		String currentLine = null;
		File tempFile = new File(tempPath);
		try {
		if(backUp){
			System.out.println("Backing up file : "+input.getAbsolutePath());
			String backUpPath = input.getParent()+File.separator+backUpPrefix+input.getName();
			copyFile(input.getAbsolutePath(), backUpPath);
			System.out.println("Back-up sucessfully, file : "+backUpPath);
		}
		
			// The try block closes the streams, flushing the temp file, before the copy back
			// below; copying inside the block could miss buffered output.
			try (FileReader reader = new FileReader(input.getAbsoluteFile());
			FileWriter out = new FileWriter(tempFile.getAbsoluteFile());
			BufferedReader br = new BufferedReader(reader);
			BufferedWriter bw = new BufferedWriter(out)) {

			boolean isAddedImportClass = false;
			
			while ((currentLine = br.readLine()) != null) {
				// Dropping existing annotations lets a second run on the same file regenerate one
				// annotation per element instead of duplicating it.
				if(hasSerializeName(currentLine)){
					continue;
				}
				
				// This happens only before the first import line: a blank line and the two imports
				// are written, and the original import line follows them.
				if(isImportLine(currentLine) && !isAddedImportClass){
					bw.newLine();
					bw.write("import com.google.gson.annotations.SerializedName;");
					bw.newLine();
					bw.write("import java.util.Date;");
					bw.newLine();
					isAddedImportClass = true;
				}
				// The calendar import becomes an empty line, and any other mention of the type,
				// comments included, is renamed Date by the replace below.
				if(isImportXMLCalendarLine(currentLine)){
					currentLine = "";
				}

				if(currentLine.contains("XMLGregorianCalendar")){
					currentLine = currentLine.replaceAll("XMLGregorianCalendar", "Date");
				}
				String nameValue = getNameValueFromXMLElement(currentLine);
				bw.write(currentLine);
				// For "    @XmlElement(name = \"custId\")" the next line written is "
				// @SerializedName(\"custId\")"; if the name is not a quoted literal, only the
				// indentation is written.
				if(hasXMLElementName(currentLine)){
					bw.newLine();
					String serializeName = getPrefixSpace(currentLine)+getSerializeNameAnnotation(nameValue);
					bw.write(serializeName);
				}
				bw.newLine();
			}

			}
			
			copyFile(tempFile.getAbsolutePath(), input.getAbsolutePath());
			
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Requires whitespace between name and the equals sign, so a line with name="x" gets no
	 * annotation.
	 */
	private static boolean hasXMLElementName(String line) {
		if(line == null || line.isEmpty()){
			return false;
		}
		
		boolean result = false;
		// Check XMLElement and name = 
		String reg = ".*\\@XmlElement.*name\\s+=.*";
		
		result = line.matches(reg);
		
		return result;
	}
	
	private static boolean hasSerializeName(String line) {
		if(line == null || line.isEmpty()){
			return false;
		}
		
		boolean result = false;
		String reg = ".*\\@SerializedName.*";
		
		result = line.matches(reg);
		
		return result;
	}
	
	private static boolean isImportLine(String line) {
		if(line == null || line.isEmpty()){
			return false;
		}
		
		boolean result = false;
		String reg = "\\s*import\\s.*";
		
		result = line.matches(reg);
		
		return result;
	}
	
	private static boolean isImportXMLCalendarLine(String line) {
		if(line == null || line.isEmpty()){
			return false;
		}
		
		boolean result = false;
		String reg = ".*import javax.xml.datatype.XMLGregorianCalendar.*";
		
		result = line.matches(reg);
		
		return result;
	}
	
	private static String getNameValueFromXMLElement(String line) {
		if(line == null || line.isEmpty()){
			return "";
		}
		
		String result = null;
		Pattern p = Pattern.compile("\\bname\\s*=\\s*\"([^\"]*)\"");
		Matcher m = p.matcher(line);
		
		if (m.find()) {
			result = m.group(1);
		}
		
		return result;
	}
	
	/**
	 * Returns the first whitespace run anywhere in the line, which is the indentation when the
	 * line starts with spaces; lines arriving from the rewrite matched name followed by
	 * whitespace, so such a run always exists.
	 */
	private static String getPrefixSpace(String line) {
		if(line == null || line.isEmpty()){
			return "";
		}
		String result = null;
		Pattern p = Pattern.compile("(\\s+)");
		Matcher m = p.matcher(line);
		
		if (m.find()) {
			result = m.group(1);
		}
		
		return result;
	}
	
	private static String getSerializeNameAnnotation(String value){
		if(value == null){
			return "";
		}
		
		return "@SerializedName(\""+value+"\")";
	}
	
	/**
	 * Overwrites the destination line by line, so line endings become the platform separator and
	 * the result ends with a newline; errors are only printed.
	 */
	private static void copyFile(String sourcePath, String destinationPath){
		if(sourcePath == null || destinationPath == null){
			return;
		}
		File source = new File(sourcePath);
		if(!source.exists()){
			return;
		}
		
		try{
			File dest = new File(destinationPath);
			if(!dest.exists()){
				dest.createNewFile();
				System.out.println("File "+dest.getName()+" doesn't exist! Creating a new file.");
			}
			
			try (FileReader reader = new FileReader(source.getAbsoluteFile());
			FileWriter out = new FileWriter(dest.getAbsoluteFile());
			BufferedReader br = new BufferedReader(reader);
			BufferedWriter bw = new BufferedWriter(out)) {
			String cLine = null;
			
			while ((cLine = br.readLine()) != null) {
				bw.write(cLine);
				bw.newLine();
			}
			
			}
		}catch(Exception e){
			System.out.println(e.getLocalizedMessage());
		}
		
	}
}
