/*
 * Checks the config fetch: fetch sends a request for a scene through AdHelper.reportAdLoad with a
 * Recorder as the callback and waits until either groups or an error code arrives. One test
 * compares the parsed groups, and the JSON the server received, with the host's request. The other
 * covers a server error status, an empty group list and an answer that comes too late.
 */
package com.unicom.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 1: the config request reaches the server and its answer becomes the config groups. */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest extends PluginTestBase {

    /**
     * Holds whichever of the two callbacks ran; both fields start null so fetch can tell when one
     * has.
     */
    public static class Recorder implements ConfigLoadCallback {
        public List<List<AdConfig2>> groups;
        public Integer errorCode;

        @Override
        public void onLoaded(List<List<AdConfig2>> resultList) {
            groups = resultList;
        }

        @Override
        public void onError2(int code, String msg) {
            errorCode = code;
        }
    }

    /**
     * Requests format 10; subId and groupId are set so the test can find them in the parsed
     * configs and in the sent request.
     */
    public Recorder fetch(String scene) {
        AdConfig2 config = request(scene, 10);
        config.subId = "sub";
        config.groupId = "group";
        Recorder recorder = new Recorder();
        AdHelper.reportAdLoad(activity, config, recorder);
        assertTrue(waitFor(() -> recorder.groups != null || recorder.errorCode != null));
        return recorder;
    }

    @Test
    public void answerBecomesConfigGroupsCarryingTheHostRequest() throws Exception {
        serve("{\"scenes\": {\"s1\": {\"groups\": [[{\"renderType\": 10, \"codeId\": \"77\", \"appId\": \"a\", \"timeout\": 1500}],"
                + " [{\"renderType\": 3, \"adFormat\": 6, \"codeId\": \"88\"}, {\"renderType\": 2, \"codeId\": \"99\"}]]}}}");
        Recorder recorder = fetch("s1");

        assertEquals(2, recorder.groups.size());
        AdConfig2 first = recorder.groups.get(0).get(0);
        assertEquals(10, first.renderType);
        assertEquals("77", first.codeId);
        // The served timeout 1500 becomes fetchTimeoutMs.
        assertEquals(1500, first.fetchTimeoutMs);
        // The first slot gives no adFormat, so it takes the request's 10; the second group's first
        // slot keeps its own 6.
        assertEquals(10, first.adFormat);
        assertEquals("s1", first.sceneId);
        assertEquals("sub", first.subId);
        assertEquals(6, recorder.groups.get(1).get(0).adFormat);
        assertEquals("99", recorder.groups.get(1).get(1).codeId);

        // The sent request names the scene as placementId and format 10 as VIDEO_CONTENT, with ext
        // from subId and userId from groupId.
        JSONObject sent = server.configRequests.get(0);
        assertEquals("s1", sent.getString("placementId"));
        assertEquals("VIDEO_CONTENT", sent.getString("adFormat"));
        assertEquals(3000, sent.getInt("requestTimeout"));
        assertEquals("sub", sent.getString("ext"));
        assertEquals("group", sent.getString("userId"));
        assertTrue(sent.getJSONArray("otherSdk").toString().contains("\"sdkType\":10"));
    }

    @Test
    public void serverErrorEmptyAnswerAndTimeoutEndInOnError2() throws Exception {
        // Three scenes: down answers with status 503, empty with no groups, and slow waits 4000
        // ms, past the 3000 requestTimeout the request carries.
        serve("{\"scenes\": {\"down\": {\"ret\": 503}, \"empty\": {\"groups\": []}, \"slow\": {\"delayMs\": 4000, \"groups\": [[{}]]}}}");
        // The HTTP status itself becomes the error code; an empty list maps to HTTP_SDK_EMPTY and
        // a late answer to HTTP_SERVER_RESPONSE_ERROR.
        assertEquals(503, (int) fetch("down").errorCode);
        assertEquals(AdErrorCode.HTTP_SDK_EMPTY.code, (int) fetch("empty").errorCode);
        assertEquals(AdErrorCode.HTTP_SERVER_RESPONSE_ERROR.code, (int) fetch("slow").errorCode);
    }
}
