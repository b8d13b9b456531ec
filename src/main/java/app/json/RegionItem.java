/*
 * Builds a small JSON object with id, name and a selected flag that starts false, and reads id and
 * name back from it.
 */
package app.json;

import org.json.JSONObject;

public final class RegionItem {

    public JSONObject json=null;

	public RegionItem(String strId,String strValue){

		json = new JSONObject();

		// Each put is tried on its own, so a failure on one key still lets the others be set.
		try { json.put("id", strId);} catch (Exception e) { e.printStackTrace();}
		try { json.put("name", strValue);} catch (Exception e) { e.printStackTrace();}
		try { json.put("selected", Boolean.valueOf(false));} catch (Exception e) { e.printStackTrace();}
	}
	
	public final String getId(){
		return json.optString("id");
	}
	
	public final String getName(){
		return json.optString("name", "");
	}

	@Override
	public final String toString() {
        return json.toString();
	}
}
