/*
 * Checks the DeltaDNAAgent by what reaches Unity. Standard output is captured, and because
 * UnityPlayer.UnitySendMessage prints each message on a line starting with "UnitySendMessage ",
 * sent parses those lines back into JSON. The tests cover the exact payload of an event, holding
 * events until ddnaIsReady, the gameEnded event on activity stop, and which source wins for each
 * parameter.
 */
package com.privotec.ttplugins.analyticsagents.deltadna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeltaDNAAgentTest {
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream unity = new ByteArrayOutputStream();
    private ActivityController<Activity> controller;
    private DeltaDNAAgent agent;

    @Before
    public void start() throws Exception {
        // Autoflush puts every printed line into the buffer at once; restore puts the real stream
        // back after each test.
        System.setOut(new PrintStream(unity, true));
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.5";
        agent = (DeltaDNAAgent) TTPServiceManager.start(activity, new JSONObject("{psdkVersion:'7.1',ttID:'tt-1'}"))
                .getService(DeltaDNAAgent.class);
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    /**
     * The JSON is taken from the first '{' of a line, which holds as long as the game object and
     * method names contain none; log lines are skipped.
     */
    private List<JSONObject> sent() throws Exception {
        List<JSONObject> messages = new ArrayList<>();
        for (String line : unity.toString().split("\n")) {
            if (line.startsWith("UnitySendMessage ")) {
                messages.add(new JSONObject(line.substring(line.indexOf('{'))));
            }
        }
        return messages;
    }

    private JSONObject lastParams() throws Exception {
        List<JSONObject> messages = sent();
        return messages.get(messages.size() - 1).getJSONObject("params");
    }

    @Test
    public void eventReachesUnityWithItsFieldsAndExtras() throws Exception {
        agent.ddnaIsReady(true, "user-7");
        agent.addExtras(new JSONObject("{level:3}"));
        agent.logEvent("levelUp", new JSONObject("{score:5}"), false);
        // The comparison depends on key order: the event's own params come first, then the version
        // and timer fields, the extras, and last idfa and ttID.
        assertEquals("{\"eventName\":\"levelUp\",\"params\":{\"score\":5,\"appVersion\":\"2.5\",\"psdkVersion\":\"7.1\","
                + "\"ttpversion\":\"1.0.0\",\"timeSinceInstall\":0,\"timeInSession\":0,\"level\":3,\"idfa\":\"NA\",\"ttID\":\"tt-1\"}}",
                sent().get(0).toString());
        agent.removeExtras(new String[]{"level"});
        agent.logEvent("levelUp", new JSONObject(), false);
        assertFalse(lastParams().has("level"));
    }

    @Test
    public void storedEventsAreFlushedInOrderOnceOnReady() throws Exception {
        agent.logEvent("first", new JSONObject(), false);
        agent.logEvent("second", new JSONObject(), false);
        // Nothing may reach Unity before ddnaIsReady.
        assertEquals(0, sent().size());
        agent.ddnaIsReady(true, "user-7");
        // A second ready call must neither resend the two events nor replace the user id.
        agent.ddnaIsReady(true, "");
        List<JSONObject> messages = sent();
        assertEquals(2, messages.size());
        assertEquals("first", messages.get(0).getString("eventName"));
        assertEquals("second", messages.get(1).getString("eventName"));
        assertEquals("user-7", agent.getCustomerUserId());
    }

    @Test
    public void gameEndedIsSentWhenTheActivityStops() throws Exception {
        TTPServiceManager.ServiceMap services = TTPServiceManager.start(controller.get(), new JSONObject());
        services.addService(TTPUnityMessenger.class, null);
        new DeltaDNAAgent(services, null, null, null);
        // Both start calls registered a lifecycle manager with the same application, so the stop
        // reaches every one of them; the first message must be gameEnded.
        controller.pause().stop();
        assertEquals("gameEnded", sent().get(0).getString("eventName"));
    }

    @Test
    public void globalParamsFollowTheirPrecedence() throws Exception {
        agent.ddnaIsReady(true, "user-7");
        agent.addExtras(new JSONObject("{level:1,mode:'easy'}"));
        agent.addExtras(new JSONObject("{level:2}"));
        agent.logEvent("a", new JSONObject("{mode:'hard'}"), false);
        assertEquals(2, lastParams().getInt("level"));
        assertEquals("hard", lastParams().getString("mode"));
        agent.logEvent("b", new JSONObject("{timeSinceInstall:1,timeInSession:1,appVersion:'0.9'}"), false);
        assertEquals("0.9", lastParams().getString("appVersion"));
        agent.logEvent("c", new JSONObject(), true);
        assertFalse(lastParams().has("level"));
    }
}
