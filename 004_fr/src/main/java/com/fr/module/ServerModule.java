/*
 * Base for server-side modules. start passes what a subclass supplies through the abstract hooks
 * to the platform's static registries, in a fixed order. After TopModule.start it registers the
 * default namespace, the services, each weblet creator and an attachment ID creator. It then
 * registers the web, chart, mobile and CSS file lists, the unit test files and the locale files.
 * Last come a login UI executor, if the subclass returns one, and the record of ServerModule as
 * started in ModuleContext.
 */
package com.fr.module;

import com.fr.base.DefaultNameSpace;
import com.fr.base.ModuleContext;
import com.fr.file.ExtraClassManager;
import com.fr.stable.ArrayUtils;
import com.fr.stable.bridge.StableFactory;
import com.fr.stable.fun.Service;
import com.fr.stable.fun.WebFileImporter;
import com.fr.stable.web.WebletCreator;
import com.fr.web.core.A.BA;
import com.fr.web.core.A.tB;
import com.fr.web.core.A.uC;
import com.fr.web.core.ReportDispatcher;
import com.fr.web.factory.WebUnitManager;
import com.fr.web.factory.WebletFactory;

/**
 * 注册服务器端类型的模块
 */

public abstract class  ServerModule extends TopModule {

    @Override
    public void start() {
        // super.start runs first, so TopModule's setup happens before any of these registrations.
        super.start();
        //先注册默认的命名空间
        StableFactory.registerDefaultNameSpace(DefaultNameSpace.getInstance());
        //注册发现的Service
        ReportDispatcher.registerGroupService(ArrayUtils.addAll(service4Register(), ExtraClassManager.getInstance().getServices()));
        //注册Weblet
        WebletCreator[] webletCreators = webletCreator4Register();
        // webletCreator4Register must return a non-null array, because a null here throws
        // NullPointerException in this loop.
        for (WebletCreator webletCreator : webletCreators) {
            WebletFactory.registerWebletCreator(webletCreator);
        }
        StableFactory.registerAttachmentIDCreator(new uC());
        // The importer is fetched once. When present, it contributes a second batch to both the JS
        // and the CSS web client registrations, each registered after the module's own list.
        WebFileImporter webFileImporter = ExtraClassManager.getInstance().getWebFileImporter();
        StableFactory.registerFiles4WebClient(getFiles4WebClient());
        if(webFileImporter != null) {
            StableFactory.registerFiles4WebClient(webFileImporter.getFiles4WebClient());
        }
        StableFactory.registerChartFiles4WebClient(getChartFiles4WebClient());
        StableFactory.registerChartFiles4IEWebClient(getChartFiles4IEWebClient());
        StableFactory.registerFiles4MobileWebClient(getFiles4MobileWebClient());
        StableFactory.registerCssFiles4WebClient(getCssFiles4WebClient());
        if(webFileImporter != null) {
            StableFactory.registerCssFiles4WebClient(webFileImporter.getCssFiles4WebClient());
        }
        StableFactory.registerCssFiles4MobileWebClient(getCssFiles4MobileWebClient());
        //单元测试
        WebUnitManager.getInstance().registerFiles4WebUnitTest(getFiles4WebUnitTest());

        //注册本地化
        StableFactory.registerLocaleFile(getLocaleFile());

        // loginUIExecutor4Register is called twice, once for the check and once for the argument.
        // An override that builds a new object on each call passes tB.A a different instance from
        // the one it checked. The default null skips this step.
        if (loginUIExecutor4Register() != null) {
            tB.A(loginUIExecutor4Register());
        }
        // Registration uses ServerModule's own class name, not the subclass name, so the same key
        // is recorded whichever subclass runs.
        ModuleContext.registerStartedModule(ServerModule.class.getName());
    }

    /**
     * 注册Service
     */
    public abstract Service[] service4Register();

    /**
     * 注册Weblet
     */
    public abstract WebletCreator[] webletCreator4Register();
    
    /**
     * 注册单元测试的文件
     * @return 返回文件
     */
    public abstract String[] getFiles4WebUnitTest();

    /**
     * 注册服务器模块java工程需要打包到core.jar中的 css与js
     * @return 返回文件
     */
    public abstract String[] getFiles4WebClient();

    /**
     * 注册服务器模块java工程需要打包到客户端的与图形相关的 js
     * @return 返回字符串数组
     */
    public abstract String[] getChartFiles4WebClient();

    /**
     * ie特定注册服务器模块java工程需要打包到客户端的与图形相关的  js
     * @return 返回字符串数组
     */
    public abstract String[] getChartFiles4IEWebClient();

    /**
     * 注册服务器模块java工程需要打包到客户端的与mobile相关的 js
     * @return 返回字符串数组
     */
    public abstract String[] getFiles4MobileWebClient();

    /**
     * 注册服务器模块java工程需要打包到客户端的与css有关的 css
     * @return 返回字符串数组
     */
    public abstract String[] getCssFiles4WebClient();

    /**
     * Supplies the CSS files for the mobile web client. start registers them after both desktop
     * CSS lists.
     */
    public abstract String[] getCssFiles4MobileWebClient();

    /**
     * 注册本地化的lang、properties
     * @return 返回文件
     */
    public abstract String[] getLocaleFile();

    /**
     * Default hook returning null, which makes start skip the tB.A call. Subclasses may override
     * it to return a non-null value.
     */
    public BA loginUIExecutor4Register(){
        return null;
    }

}
