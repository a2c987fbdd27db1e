package org.lanbenex.pelvadex.maurolico.dao;

/**
 * Classe di utilità che elimina i marcatori start/end reference e li sostituisce 
 * con il riferimento bibliografico esteso
 */
public class ReferenceTransformer implements MauroTransformer {
	/**
	 * The markers are searched as plain substrings, so any text containing these words counts as a
	 * marker.
	 */
	private static final String ENDREFERENCE = "endreference";
	private static final String STARTREFERENCE = "startreference";
	
	@Override
	public  String transform(final String line) {
		String result = line;
		while(result.contains(STARTREFERENCE) && result.contains(ENDREFERENCE)){
			int start = result.indexOf(STARTREFERENCE);
			int end = result.indexOf(ENDREFERENCE, start);
			if(end<0){
				// nessun marcatore di chiusura dopo quello di apertura: si lascia invariato
				break;
			}
			// The span runs from the first start marker to the end of the first end marker after
			// it. For example "startreference/Opus/12/endreference" splits on "/" into four parts
			// and becomes "Opus &sect; 12".
			String replace = result.substring(start, end+ENDREFERENCE.length());
			String[] split = replace.split("/");
			if(split.length==4){
				String target = split[1]+" &sect; "+split[2];
				// This replaces every identical copy of the span at once. Later passes then find
				// the next distinct marker.
				result = result.replace(replace, target);
			}else{
				// marcatore non riconosciuto: si lascia invariato
				break;
			}
		}
		return result;
	}
}
