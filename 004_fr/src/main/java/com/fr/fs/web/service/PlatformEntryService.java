/*
 * Serves op "fr_platform". When FSRegisterForBI.isSupportFS() is true, it hands the request to
 * FSOpenEntryService. Otherwise it loads FS data, authenticates the request and admits only a root
 * user. A root request without cmd gets the page that init builds, and one with cmd goes to the
 * three actions through WebActionsDispatcher. Any other request gets FS_AUTH_ERROR.
 */
package com.fr.fs.web.service;

import com.fr.base.BaseUtils;
import com.fr.fs.FSConfig;
import com.fr.fs.FSContext;
import com.fr.fs.FSRegisterForBI;
import com.fr.fs.control.ModuleControl;
import com.fr.fs.privilege.auth.FSAuthentication;
import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.fs.privilege.base.FSPrivilegeVote;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONObject;
import com.fr.privilege.PrivilegeManager;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.utils.WebUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * fr_platform后台入口.
 */
public class PlatformEntryService extends AbstractFSAuthService {

    /**
     * Filled once by supportModules and then returned to every caller as the same list object.
     */
    private static List<String> supportedModules = new ArrayList<String>();

    /**
     * These are the only commands this service dispatches, and they are reached only after the
     * root check.
     */
    private static ActionNoSessionCMD[] actions = new ActionNoSessionCMD[]{
            new PlatformGenerateAction(),
            new PlatformDataConnectAction(),
            new PlatformIntroduceAction()
    };

    public PlatformEntryService() {
    }

    @Override
    public String actionOP() {
        return "fr_platform";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        if (FSRegisterForBI.isSupportFS()) {
            // Returns at once, so none of the checks below run in this mode.
            new FSOpenEntryService().process(req, res, op);
            return;
        }
        FSContext.initData();

        req.getSession(true).removeAttribute("originalURL");
        FSAuthentication authentication = FSAuthenticationManager.exAuth4FineServer(req);
        // With no authentication found, dealCookie runs once and the lookup is repeated. If the
        // result is still null, the request falls through to the error action.
        if (authentication == null) {
            dealCookie(req, res);
            authentication = FSAuthenticationManager.exAuth4FineServer(req);
        }
        if (authentication != null && authentication.isRoot()) {
            // A missing or empty cmd renders the platform page, and any other value is dispatched
            // to the actions array.
            if (StringUtils.isEmpty(WebUtils.getHTTPRequestParameter(req, "cmd"))) {
                init(req, res, op);
            } else {
                WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
            }
        } else {
            FSPrivilegeVote.FS_AUTH_ERROR.action(req, res);
        }
    }

    private void init(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        res.setHeader("Pragma", "No-cache");
        res.setHeader("Cache-Control", "no-cache, no-store");

        Map objectMap = new HashMap();
        // The shown name is always the root manager's name, while authorityId is still read from
        // the request for the module checks.
        String username = PrivilegeManager.getInstance().getRootManagerName();// 还是使用Root用户这个名字
        long authorityId = ServiceUtils.getCurrentUserID(req);

        objectMap.put("company", FSConfig.getInstance().getLoginTitle4FS());
        objectMap.put("userName", username);
        objectMap.put("isAdmin", true);
        // Sent as the string "true" when StableUtils.getBytes() is non-null, otherwise "false".
        objectMap.put("isRegiste", !ComparatorUtils.equals(StableUtils.getBytes(), null) + "");
        objectMap.put("isLicExist", BaseUtils.checkLicExist() + "");
        objectMap.put("hasRegistePrivilege", ModuleControl.getInstance().hasRegisterInfoModulePrivilege(authorityId) + "");
        objectMap.put("roots", getModuleRootShowInfo(authorityId).toString());
        objectMap.put("authenticateType", FSConfig.getInstance().getAuthenticateType());
        // These feature flags are always false on this page.
        objectMap.put("hasprocess", false);
        objectMap.put("hasbi", false);
        objectMap.put("hasAnalysis", false);
        objectMap.put("hasnavigation", false);
        objectMap.put("ismobilebinddev", false);
        objectMap.put("isPlatForm", true);
        objectMap.put("templatePrivilegeType", PrivilegeManager.getInstance().getPrivilegeFilterType());
        objectMap.put("dataConnectionAuthority", FSConfig.getInstance().isDataConnectionAuthority());

        WebUtils.writeOutTemplate(searchTemplatePath(req), res, objectMap);
    }

    /**
     * 获取页面模板路径.
     */
    private static String searchTemplatePath(HttpServletRequest req) {
        // Only the exact value "true" selects the debug page; any other value, or none, gives
        // fs.html.
        if ("true".equals(WebUtils.getHTTPRequestParameter(req, "debug"))) {
            return "/com/fr/fs/web/fs_debug.html";
        }
        return "/com/fr/fs/web/fs.html";
    }

    /**
     * 获取可用模块的信息.
     */
    private JSONObject getModuleRootShowInfo(long authorityId) throws Exception {
        // Wraps the module info under the key "modules", and init puts this object's toString form
        // into the page.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("modules", ModuleControl.getInstance().getModuleRootShowInfo(authorityId));
        return jsonObject;
    }

    /**
     * 支持的模块.
     */
    public static synchronized List supportModules() {
        // Synchronized so that two first callers cannot both fill the list. The same mutable list
        // is returned each time, and if a caller empties it, the next call refills it with the
        // seven strings.
        if (!supportedModules.isEmpty()) {
            return supportedModules;
        }
        String[] strArray = new String[]{"1", "3", "18", "16",
                "5", "8", "9"
        };
        for (String str : strArray) {
            supportedModules.add(str);
        }
        return supportedModules;
    }

}
