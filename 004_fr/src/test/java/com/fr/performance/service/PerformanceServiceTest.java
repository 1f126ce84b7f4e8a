/*
 * Drives the performance op through one shared report servlet, with admin named as root manager;
 * the switcher test's first assertion expects its start to leave memory monitoring on. The helper
 * puts the login attributes for a given user into a new mock session, or none for null, so
 * requests show how the op treats anonymous, ordinary and root callers. Worker threads bind a
 * registered session and stop at the runtime monitor's calculation check point. Their progress
 * shows the effect of suspend, resume, interrupt and global suspend.
 */
package com.fr.performance.service;

import com.fr.json.JSONObject;
import com.fr.performance.PerformanceManager;
import com.fr.performance.contral.PerformanceSwitcher;
import com.fr.performance.exception.PerformanceInterruptedException;
import com.fr.privilege.PrivilegeManager;
import com.fr.web.ReportServlet;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.SessionIDInfor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The performance op through the servlet, as the program starts and joins it.
 */
class PerformanceServiceTest {

    private static final ReportServlet SERVLET = new ReportServlet();

    @BeforeAll
    static void start() throws Exception {
        SERVLET.init();
        // Only admin may use the op; other logged-in users get 403.
        PrivilegeManager.getInstance().setRootManagerName("admin");
    }

    private static MockHttpServletResponse call(String user, String... params) throws Exception {
        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/WebReport/ReportServer");
        req.setParameter("op", "performance");
        // params alternates names and values, so it must have an even length.
        for (int i = 0; i < params.length; i += 2) {
            req.setParameter(params[i], params[i + 1]);
        }
        MockHttpSession session = new MockHttpSession();
        // Both attributes mark the session as logged in; with a null user the request is
        // anonymous.
        if (user != null) {
            session.setAttribute("fr_fs_auth_key", "key");
            session.setAttribute("fr_username", user);
        }
        req.setSession(session);
        MockHttpServletResponse res = new MockHttpServletResponse();
        SERVLET.service(req, res);
        return res;
    }

    @Test
    void deniedWithoutLoginOrRoot() throws Exception {
        boolean before = PerformanceSwitcher.RECORDER_SWITCHER.isEnabled();
        // The requested value is the opposite of the current one, so an accepted call would show
        // up in the check below.
        assertEquals(401, call(null, "cmd", "switcher_control", "name", "recorder", "enabled", String.valueOf(!before)).getStatus());
        assertEquals(403, call("guest", "cmd", "switcher_control", "name", "recorder", "enabled", String.valueOf(!before)).getStatus());
        assertEquals(before, PerformanceSwitcher.RECORDER_SWITCHER.isEnabled());
    }

    @Test
    void startTurnsMonitoringOnAndSwitcherControlTurnsItOff() throws Exception {
        assertTrue(PerformanceSwitcher.MEMORY_MONITOR_SWITCHER.isEnabled());
        // The switch name is matched without regard to case, so upper and lower case both reach
        // the memory monitor.
        call("admin", "cmd", "switcher_control", "name", "MEMORY_MONITOR", "enabled", "false");
        assertFalse(PerformanceSwitcher.MEMORY_MONITOR_SWITCHER.isEnabled());
        call("admin", "cmd", "switcher_control", "name", "memory_monitor", "enabled", "true");
        assertTrue(PerformanceSwitcher.MEMORY_MONITOR_SWITCHER.isEnabled());
    }

    @Test
    void suspendResumeAndInterruptASession() throws Exception {
        SessionIDInfor infor = new SessionIDInfor("demo.cpt", Collections.emptyMap());
        String sessionID = SessionDealWith.registerSessionIDInfor(infor);
        AtomicInteger passed = new AtomicInteger();
        AtomicReference<Throwable> end = new AtomicReference<Throwable>();
        CountDownLatch done = new CountDownLatch(1);
        // The session is suspended before the worker starts, so its first check point already
        // blocks and nothing is counted during the first 200 ms.
        call("admin", "cmd", "suspend", "sessionID", sessionID);
        Thread worker = new Thread(() -> {
            PerformanceManager.bindSessionInfo(infor);
            try {
                while (true) {
                    PerformanceManager.getRuntimeMonitor().checkPointInCalculating();
                    passed.incrementAndGet();
                    // The short sleep keeps the loop from spinning while it counts passes.
                    Thread.sleep(5);
                }
            } catch (Throwable e) {
                end.set(e);
            }
            done.countDown();
        });
        worker.start();
        Thread.sleep(200);
        assertEquals(0, passed.get());
        call("admin", "cmd", "resume", "sessionID", sessionID);
        Thread.sleep(200);
        assertTrue(passed.get() > 0);
        // Interrupting makes the next check point throw PerformanceInterruptedException, which
        // ends the loop; the latch lets the test wait for it.
        call("admin", "cmd", "interrupt", "sessionID", sessionID);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertInstanceOf(PerformanceInterruptedException.class, end.get());
    }

    @Test
    void globalSuspendHoldsEveryThreadUntilResumeAll() throws Exception {
        // Global suspend also holds threads that have no bound session, and this worker binds
        // none.
        call("admin", "cmd", "global_suspend", "control", "suspend");
        CountDownLatch done = new CountDownLatch(1);
        Thread worker = new Thread(() -> {
            PerformanceManager.getRuntimeMonitor().checkPointInCalculating();
            done.countDown();
        });
        worker.start();
        // A 200 ms wait without the latch opening shows that the worker is still held.
        assertFalse(done.await(200, TimeUnit.MILLISECONDS));
        call("admin", "cmd", "global_suspend", "control", "resume_all");
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    void detailInfoOfALiveSession() throws Exception {
        SessionIDInfor infor = new SessionIDInfor("sales.cpt", Collections.emptyMap());
        String sessionID = SessionDealWith.registerSessionIDInfor(infor);
        Thread worker = new Thread(() -> {
            PerformanceManager.bindSessionInfo(infor);
            PerformanceManager.getRecorder().recordCalculateTime(42);
        });
        worker.start();
        // join makes sure the calculate time of 42 is recorded before the detail info is
        // requested.
        worker.join();
        MockHttpServletResponse res = call("admin", "cmd", "get_detail_info", "sessionID", sessionID);
        JSONObject base = new JSONObject(res.getContentAsString()).getJSONObject("baseInfo");
        assertEquals("sales.cpt", base.getString("name"));
        assertEquals(42, base.getLong("calculateTime"));
    }
}
