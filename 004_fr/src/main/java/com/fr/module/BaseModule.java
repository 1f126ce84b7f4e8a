/*
 * Sets up the platform's server module. On start it runs the parent's start, hooks the performance
 * components into PerformanceManager and starts memory watching. It also hands the framework the
 * web services to register. Every file and weblet list it offers is empty, so the module brings no
 * client scripts, styles, locale files or weblets of its own.
 */
package com.fr.module;

import com.fr.fs.web.service.FSManagerService;
import com.fr.fs.web.service.FSSingleSignOnService;
import com.fr.fs.web.service.FSSystemService;
import com.fr.fs.web.service.FSTouchService;
import com.fr.fs.web.service.LogInServiceForOld;
import com.fr.fs.web.service.LogInUIServiceForOld;
import com.fr.fs.web.service.LogOutServiceForOld;
import com.fr.fs.web.service.LoginOutService;
import com.fr.fs.web.service.PlatFormTouchService;
import com.fr.fs.web.service.PlatformEntryService;
import com.fr.fs.web.service.PrivilegeService;
import com.fr.fs.web.service.ServerConfigService;
import com.fr.mobile.service.FSMobileMainService;
import com.fr.mobile.service.FSMobileQRCodeService;
import com.fr.performance.PerformanceManager;
import com.fr.performance.control.PerformanceControlManager;
import com.fr.performance.memory.MemoryEstimation;
import com.fr.performance.memory.MemoryMonitor;
import com.fr.performance.recorder.PerformanceRecorderManagerImpl;
import com.fr.performance.rumtime.RuntimeMonitor;
import com.fr.performance.service.PerformanceService;
import com.fr.stable.fun.Service;
import com.fr.stable.web.WebletCreator;

/**
 * The server module of the report platform: registers the platform's services and starts the performance
 * monitoring (runtime monitor, recorder manager, memory estimation, memory monitor, switches on).
 */
public class BaseModule extends ServerModule {

    @Override
    public void start() {
        // The parent's start runs before any performance step. The three registrations come ahead
        // of MemoryMonitor.init and refreshConfig, so they are already in PerformanceManager when
        // those two run.
        super.start();
        PerformanceManager.registerRuntimeMonitor(RuntimeMonitor.getInstance());
        PerformanceManager.registerRecorderManager(PerformanceRecorderManagerImpl.getInstance());
        PerformanceManager.registerMemoryEstimation(MemoryEstimation.getInstance());
        MemoryMonitor.init();
        PerformanceControlManager.refreshConfig();
    }

    @Override
    public Service[] service4Register() {
        // Fifteen services, each built anew on every call: performance, login and logout (older
        // forms included), touch, single sign-on, server config, entry, privilege, manager, system
        // and the two mobile services.
        return new Service[]{
                new PerformanceService(),
                new LoginOutService(),
                new PlatFormTouchService(),
                new FSTouchService(),
                new FSSingleSignOnService(),
                new LogOutServiceForOld(),
                new LogInServiceForOld(),
                new LogInUIServiceForOld(),
                new ServerConfigService(),
                new PlatformEntryService(),
                new PrivilegeService(),
                new FSManagerService(),
                new FSSystemService(),
                new FSMobileMainService(),
                new FSMobileQRCodeService()
        };
    }

    @Override
    public WebletCreator[] webletCreator4Register() {
        // Zero-length arrays rather than null, so callers can loop over them without a null check.
        return new WebletCreator[0];
    }

    @Override
    public String[] getFiles4WebUnitTest() {
        return new String[0];
    }

    @Override
    public String[] getFiles4WebClient() {
        return new String[0];
    }

    @Override
    public String[] getChartFiles4WebClient() {
        return new String[0];
    }

    @Override
    public String[] getChartFiles4IEWebClient() {
        return new String[0];
    }

    @Override
    public String[] getFiles4MobileWebClient() {
        return new String[0];
    }

    @Override
    public String[] getCssFiles4WebClient() {
        return new String[0];
    }

    @Override
    public String[] getCssFiles4MobileWebClient() {
        return new String[0];
    }

    @Override
    public String[] getLocaleFile() {
        return new String[0];
    }

    @Override
    public String getInterNationalName() {
        // A fixed name, not looked up through Inter, so it reads the same in every language.
        return "BaseModule";
    }
}
