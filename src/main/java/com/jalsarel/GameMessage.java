/*
 * Carries one game message as five optional integer fields and converts it to and from UTF-8 JSON
 * bytes keyed by the field names. toBytes writes each field under its own name, and fromBytes
 * reads back only the keys present, so an unset field stays null after a round trip. Decoding and
 * parsing failures go to ExceptionLogger rather than being thrown.
 */
package com.jalsarel;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class GameMessage {
    /**
     * Each field may be null, meaning its key was absent from the decoded JSON or it was never
     * set.
     */
    private Integer dataCode;
    private Integer stoneNumber;
    private Integer targetStonePosition;
    private Integer gameTypeStatusInt;
    private Integer messageIndex;

    /**
     * Returns null only when the UTF-8 charset is unavailable. Malformed JSON or a non-integer
     * value is logged, and the object comes back holding whatever was set before the failure; a
     * bad stoneNumber, for example, leaves dataCode set and the rest null.
     */
    public static GameMessage fromBytes(byte[] bytes){
        GameMessage me = new GameMessage();
        String objJson;
        try {
            objJson = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ExceptionLogger.log(e);
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(objJson);
            if (jsonObject.has("dataCode")){
                me.setDataCode(jsonObject.getInt("dataCode"));
            }
            if (jsonObject.has("stoneNumber")){
                me.setStoneNumber(jsonObject.getInt("stoneNumber"));
            }
            if (jsonObject.has("targetStonePosition")){
                me.setTargetStonePosition(jsonObject.getInt("targetStonePosition"));
            }
            if (jsonObject.has("gameTypeStatusInt")){
                me.setGameTypeStatusInt(jsonObject.getInt("gameTypeStatusInt"));
            }
            if (jsonObject.has("messageIndex")){
                me.setMessageIndex(jsonObject.getInt("messageIndex"));
            }

        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }


        return me;


    }

    /**
     * Each Integer is put as an object, and org.json drops a key whose value is null, so unset
     * fields are left out of the output.
     */
    public static byte[] toBytes(GameMessage obj){
        JSONObject object = new JSONObject();
        try {
            object.put("dataCode",obj.getDataCode());
            object.put("stoneNumber",obj.getStoneNumber());
            object.put("targetStonePosition",obj.getTargetStonePosition());
            object.put("gameTypeStatusInt",obj.getGameTypeStatusInt());
            object.put("messageIndex",obj.getMessageIndex());
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        // UTF-8 here matches the charset fromBytes decodes with.
        return  object.toString().getBytes(Charset.forName("UTF-8"));
    }

    public Integer getMessageIndex() {
        return messageIndex;
    }

    public void setMessageIndex(Integer messageIndex) {
        this.messageIndex = messageIndex;
    }

    public Integer getGameTypeStatusInt() {
        return gameTypeStatusInt;
    }

    public void setGameTypeStatusInt(Integer gameTypeStatusInt) {
        this.gameTypeStatusInt = gameTypeStatusInt;
    }

    public Integer getDataCode() {
        return dataCode;
    }

    public void setDataCode(Integer dataCode) {
        this.dataCode = dataCode;
    }

    public Integer getStoneNumber() {
        return stoneNumber;
    }

    public void setStoneNumber(Integer stoneNumber) {
        this.stoneNumber = stoneNumber;
    }

    public Integer getTargetStonePosition() {
        return targetStonePosition;
    }

    public void setTargetStonePosition(Integer targetStonePosition) {
        this.targetStonePosition = targetStonePosition;
    }

}
