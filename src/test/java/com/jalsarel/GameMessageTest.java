/*
 * Checks GameMessage's byte form as JSON. toBytes writes only the fields that were set, and
 * fromBytes fills the fields present and leaves the rest null. Bad input yields a partly filled
 * message instead of an exception.
 */
package com.jalsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.Charset;

import org.json.JSONObject;
import org.junit.Test;

public class GameMessageTest {

    /**
     * Encodes as UTF-8, the same charset the written bytes are decoded with.
     */
    private static GameMessage read(String json) {
        return GameMessage.fromBytes(json.getBytes(Charset.forName("UTF-8")));
    }

    @Test
    public void toBytesWritesSetFieldsOnly() {
        GameMessage m = new GameMessage();
        m.setDataCode(3);
        m.setMessageIndex(7);
        JSONObject json = new JSONObject(new String(GameMessage.toBytes(m), Charset.forName("UTF-8")));
        // Only two keys appear, so unset fields are left out rather than written as null.
        assertEquals(2, json.length());
        assertEquals(3, json.getInt("dataCode"));
        assertEquals(7, json.getInt("messageIndex"));
    }

    @Test
    public void fromBytesReadsFieldsAndLeavesAbsentOnesNull() {
        GameMessage m = read("{\"dataCode\":1,\"stoneNumber\":2,\"targetStonePosition\":3,\"gameTypeStatusInt\":4}");
        assertEquals(Integer.valueOf(1), m.getDataCode());
        assertEquals(Integer.valueOf(2), m.getStoneNumber());
        assertEquals(Integer.valueOf(3), m.getTargetStonePosition());
        assertEquals(Integer.valueOf(4), m.getGameTypeStatusInt());
        assertNull(m.getMessageIndex());
    }

    @Test
    public void fromBytesWithBadInputKeepsOnlyTheFieldsBeforeTheFault() {
        GameMessage malformed = read("{\"dataCode\":");
        assertNull(malformed.getDataCode());
        assertNull(malformed.getMessageIndex());

        // Reading stops at stoneNumber's string value, so targetStonePosition stays null even
        // though it holds a valid int.
        GameMessage notAnInt = read("{\"dataCode\":1,\"stoneNumber\":\"two\",\"targetStonePosition\":3}");
        assertEquals(Integer.valueOf(1), notAnInt.getDataCode());
        assertNull(notAnInt.getStoneNumber());
        assertNull(notAnInt.getTargetStonePosition());
    }

}
