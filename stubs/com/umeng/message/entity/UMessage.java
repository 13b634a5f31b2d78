// Stand-in for Umeng push (service not rebuilt): UMessage.
package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * Stand-in for Umeng push's message entity, read from the message JSON:
 * {"body": {"title": .., "text": ..}, "extra": {..}}. extra keeps the "extra" object as JSON text.
 */
public class UMessage {
    public String title;
    public String text;
    public String extra;

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
        }
        JSONObject extras = json.optJSONObject("extra");
        extra = extras != null ? extras.toString() : null;
    }
}
