/*
 * Request named updateBanners that puts the given banners JSON into params under the key
 * bannersJSON.
 */
package com.my.target;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBannersCommand extends JsonRequest {
    public UpdateBannersCommand(JSONObject bannersJSON) throws JSONException {
        super("updateBanners");
        this.params.put("bannersJSON", bannersJSON);
    }
}
