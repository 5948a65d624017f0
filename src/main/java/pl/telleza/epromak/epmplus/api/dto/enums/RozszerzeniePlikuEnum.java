/*
 * File extensions looked up by parse from a trimmed, case-sensitive string.
 */
package pl.telleza.epromak.epmplus.api.dto.enums;

/**
 * Enumerator reprezentujacy rozszerzenie pliku
 */
public enum RozszerzeniePlikuEnum {
	JPG("jpg"), PDF("pdf"), DOC("doc"), DOCX("docx"), XLS("xls"), XLSX("xlsx"), PPT("ppt"), PPTX("pptx"), PNG("png");
	
	/**
	 * Varargs array; each constant here declares exactly one lowercase extension.
	 */
	private final String[] rozszerzenie;

	private RozszerzeniePlikuEnum(String... rozszerzenie) {
		this.rozszerzenie = rozszerzenie;
	}
	
	public String[] getRozszerzenie() {
		return rozszerzenie;
	}
	
	/**
	 * Null or blank input returns null; " pdf " matches PDF after trimming, but "PDF" throws
	 * IllegalArgumentException, since only lowercase forms are listed.
	 */
	public static RozszerzeniePlikuEnum parse(String rozszerzenie) {
		if(rozszerzenie == null || rozszerzenie.trim().length() == 0) 
			return null;
		
		for(RozszerzeniePlikuEnum value : values()) {
			for(String s : value.getRozszerzenie()) {
				if(rozszerzenie.trim().equals(s))
					return value;
			}
		}
		
		throw new IllegalArgumentException("Nieprawid\u0142owy symbol rozszerzenia: " + rozszerzenie + ".");		
	}
}
