/*
 * Reads "breedCode" from a public JSON object, giving null when the object or value is absent.
 */
package app.json;

import org.json.JSONObject;

public final class BreedInfo {

	public JSONObject json;

	public final String getBreedCode(){
		String strResult= null;

		if (json!=null && !json.isNull("breedCode")){
			strResult= json.optString("breedCode");
		}

		return strResult;
	}
}
