/*
 * Parses reply bodies with fastjson into TenvisApiResultModel and checks how data is exposed.
 * Object, array and string data are all kept as text in data. The typed getters return null when
 * the data has another shape or the key is absent.
 */
package com.calvirio.commonlib.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// JSONHelper.parseObject hands the reply body to fastjson like this
@RunWith(RobolectricTestRunner.class)
public class TenvisApiResultModelTest {

    private static TenvisApiResultModel parse(String body) {
        return JSON.parseObject(body, TenvisApiResultModel.class);
    }

    @Test
    public void objectDataIsKeptAsJsonText() throws Exception {
        TenvisApiResultModel model = parse("{\"code\":0,\"message\":\"ok\",\"data\":{\"id\":12,\"email\":\"a@b.c\",\"token\":null}}");
        assertEquals(0, model.getCode());
        assertEquals("a@b.c", new JSONObject(model.getData()).getString("email"));
        // A numeric id comes back as the string 12, and a JSON null as null.
        assertEquals("12", model.getJSONDataKeyStringValue("id"));
        assertNull(model.getJSONDataKeyStringValue("token"));
        // Object data is not an array, so the array getter gives null.
        assertNull(model.getDataByJSONArray());
    }

    @Test
    public void arrayAndStringData() {
        TenvisApiResultModel array = parse("{\"code\":0,\"data\":[{\"cid\":\"U1\"},{\"cid\":\"U2\"}]}");
        assertEquals(2, array.getDataByJSONArray().length());
        assertEquals("U2", array.getDataByJSONArray().optJSONObject(1).optString("cid"));

        // Here data is a plain string, and the error object is also kept as JSON text that
        // fastjson can parse again.
        TenvisApiResultModel text = parse("{\"code\":205,\"data\":\"new-token\",\"error\":{\"message\":\"bad\"}}");
        assertEquals(205, text.getCode());
        assertEquals("new-token", text.getData());
        assertNull(text.getDataByJSONObject());
        assertNull(text.getJSONDataKeyStringValue("id"));
        assertEquals("bad", JSON.parseObject(text.getError()).getString("message"));
    }
}
