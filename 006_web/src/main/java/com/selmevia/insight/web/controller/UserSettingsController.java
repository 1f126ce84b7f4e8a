/*
 * Shows and saves the logged-in user's settings page, and changes the user's default media group
 * through a JSON endpoint. Rendering the page turns each path in helpfulTipsMap into a message key
 * and records it in messageToUrl. A later submit encodes the checked tips as a flag string indexed
 * by that map's order, so an earlier render must have filled it, or the string comes out empty.
 * Submitted values are bound from a fixed set of fields, the password is hashed only when it
 * changed, and saved settings are copied into the session.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.domain.ActionResponse;
import com.selmevia.insight.core.domain.DomainUser;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.SimpleActionResponse;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.utils.ParsingUtils;
import com.selmevia.insight.core.utils.PasswordEncryptUtils;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

@Controller
public class UserSettingsController extends BaseController {

  /**
   * All three names start as the same view; userSettingsSuccessView is overwritten with the
   * redirect URL on every submit.
   */
  private String userSettingsView = "userSettingsView";
  private String userSettingsSuccessView = userSettingsView;
  private String userSettingsFailureView = userSettingsView;
  @Autowired
  private InsightFacade insight;
  @Autowired
  private Map<String, String> helpfulTipsMap;

  /**
   * Replaced on each render with an insertion-ordered copy of helpfulTipsMap.
   */
  protected LinkedHashMap<String, String> helpfulTipsLinkedHashMap;

  /**
   * Shared by all requests and guarded by this controller's monitor, which buildDisplayHelpfulTips
   * also holds. Entries are only added, never removed, so each key keeps its position once
   * inserted.
   */
  protected LinkedHashMap<String,String> messageToUrl = new LinkedHashMap<String, String>();

  @RequestMapping("/user/settings")
  public ModelAndView handleUserSettings(HttpServletRequest request, HttpServletResponse response) throws Exception {
    if (ParameterManager.isFormSubmit(request)) {
      return handleUserSettingsSubmit(request, response);
    }
    User user = (User) SessionManager.getAuthenticatedEntity(request);
    
    ModelAndView mv = new ModelAndView(userSettingsView);
    mv.addObject("userGroups", insight.getMediaGroups(user));
    mv.addObject("formBackingObject", user);

    // Uses the returnUrl request parameter when it is non-empty, otherwise the web app servlet
    // context.
    String returnUrl = StringUtils.isNotEmpty(ParameterManager.getReturnUrl(request)) ? ParameterManager.getReturnUrl(request) : ParameterManager.getWebAppServletContext(request);
    mv.addObject("returnUrl", returnUrl);

    LinkedHashMap<String, String> tipsMap = new LinkedHashMap<String, String>(helpfulTipsMap);
    helpfulTipsLinkedHashMap = tipsMap;
    ArrayList<String> keySet = new ArrayList<String>(tipsMap.keySet());

    ArrayList<String> tipsMessages = new ArrayList<String>();
    for (String element: keySet) {
        // "/" maps to "userSettings.helpfulTip" and "/search/results" to
        // "userSettings.helpfulTip.search.results".
        String message = element.equalsIgnoreCase("/") ? "userSettings.helpfulTip" : "userSettings.helpfulTip" + element.replaceAll("/", ".");
        tipsMessages.add(message);
        synchronized (this) { messageToUrl.put(message, element); }
    }
    mv.addObject("tipsMessages", tipsMessages);

    return mv;
  }

  /**
   * Before binding, currUser clones the session user, so a changed password can be detected and
   * hashed. When buildSettingsData keeps the stored password, the two match and no new hash is
   * made.
   */
  private ModelAndView handleUserSettingsSubmit(HttpServletRequest request, HttpServletResponse response) throws Exception {
    boolean redirect = false;
    User user = (User) SessionManager.getAuthenticatedEntity(request);
    User currUser = (User) BeanUtils.cloneBean(user);
    
    ModelAndView mv = null;
    String returnUrl = ParameterManager.getReturnUrl(request);
    boolean sslEnabled = SessionManager.getAppConfig(request).isSslEnabled();
    returnUrl = createRedirectBase(request, response, returnUrl, "", sslEnabled);
    userSettingsSuccessView = returnUrl;
    
    mv = handleSubmit(user, BeanUtils.cloneBean(user), request, new RedirectView(returnUrl), new RedirectView(userSettingsFailureView));
    // The submit counts as successful only when the model has no "errors" entry; only then is the
    // user saved.
    if (mv.getModelMap().get("errors") == null) {
      redirect = true;
      if (!StringUtils.equals(user.getPassword(), currUser.getPassword())) {
        String encrptedPassword = PasswordEncryptUtils.hash(user.getPassword());
        user.setPassword(encrptedPassword);
      }
      // Refreshes session copies of page size, thumbnail size, collections and tip flags, so later
      // pages use the saved values at once.
      insight.saveUser(user);
      SessionManager.setPageSize(request, user.getDefaultPageSize());
      SessionManager.setResolutionSize(request, user.getDefaultThumbnailSize());
      SessionManager.setCollectionsInContext(request, user.getDefaultMediaCollections());
      SessionManager.setDisplayHelpfulTips(request, user.getDisplayHelpfulTips());

      MediaGroup mg = insight.getMediaGroup(user.getDefaultGroupId(), user);
      if(mg != null) {
        SessionManager.setDefaultMediaGroupName(request, mg.getDisplayName());
      }
      if (!redirect) {
        mv.addObject("messageKey","userSettings.message.saved.success");
        mv.addObject("userGroups", insight.getMediaGroups(user));
        mv.addObject("formBackingObject", user);
      }
    }
    // The return URL goes into the model only on the error path, where no redirect happens.
    if (!redirect) {
      mv.addObject("returnUrl", returnUrl);
    }
    return mv;
  }

  /**
   * Changes the default media group and answers with JSON. A missing group id becomes -1 and is
   * reported as group not found. A DataRetrievalFailureException gives the same message. Any other
   * exception is only logged, leaving the initial FAILED response with the ADDED_IMAGE_FAILED
   * message.
   */
  @RequestMapping("/user/group/default")
  public ModelAndView handleChangeDefaultMediaGroup(HttpServletRequest request, HttpServletResponse response) throws Exception {
    int mgid = ParameterManager.getMediaGroupId(request, -1);

    User user = (User) SessionManager.getAuthenticatedEntity(request);

    ModelAndView mv = new ModelAndView(new com.selmevia.insight.web.servlet.view.JsonView());

    SimpleActionResponse theResponse = new SimpleActionResponse(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED, request), ActionResponse.Status.FAILED);

    if (mgid >= 0) {
      try {
          user.setDefaultGroupId(mgid);

          MediaGroup mg = insight.getMediaGroup(user.getDefaultGroupId(), user);
          if(mg != null) {
              SessionManager.setDefaultMediaGroupName(request, mg.getDisplayName());
          }
          insight.saveUser(user);

          theResponse.setStatus(ActionResponse.Status.SUCCESS);
          theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.GROUP_DEFAULT_CHANGE_SUCCESS, request));
      } catch (DataRetrievalFailureException e){
        theResponse.setStatus(ActionResponse.Status.FAILED);
        theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.GROUP_NOT_FOUND, request));
      } catch (Exception e){
        log.error(e);
      }
    } else {
      theResponse.setStatus(ActionResponse.Status.FAILED);
      theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.GROUP_NOT_FOUND, request));
    }

    mv.addObject("object", theResponse);

    return mv;
  }

  /**
   * Both population and bind data come from buildSettingsData, so only its fixed field list can
   * reach the User.
   */
  @Override
  protected void populateObject(Object object, HttpServletRequest request) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    User currUser = (User) SessionManager.getAuthenticatedEntity(request);
    populateObject(object, buildSettingsData(request, currUser), request);
  }

  @Override
  protected Map getBindData(HttpServletRequest request) {
    User currUser = (User) SessionManager.getAuthenticatedEntity(request);
    return buildSettingsData(request, currUser);
  }
  
  private HashMap buildSettingsData(HttpServletRequest request, User currUser) {
    HashMap requestData = new HashMap();
    // Takes only the first value of each listed field and leaves out fields that are absent.
    for (String fieldName : new String[] { "firstName", "lastName", "defaultGroupId", "defaultPageSize", "defaultThumbnailSize", "minimalClientSide" }) {
        String[] values = request.getParameterValues(fieldName);
        if (values != null && values.length > 0) {
            requestData.put(fieldName, values[0]);
        }
    }
    requestData.put("defaultCollectionIds", request.getParameterValues("defaultCollectionIds"));
    populateMultiValue("defaultCollectionIds", requestData);
    requestData.put("displayHelpfulTips", buildDisplayHelpfulTips(request.getParameterValues("displayHelpfulTips")));
    
    // Domain users never get a password entry. For others, a new password is accepted when it is
    // non-empty and either matches the confirmation, or the confirmation is empty and it equals
    // the stored password. Otherwise the stored password is kept, so "x" with confirm "y" changes
    // nothing.
    if (!(currUser instanceof DomainUser)) {
      String password = request.getParameter("password");
      String passwordConfirm = request.getParameter("passwordConfirm");
      if (!StringUtils.isEmpty(password)
            && (password.equals(passwordConfirm) || StringUtils.isEmpty(passwordConfirm) && password.equals(currUser.getPassword()))) {
        requestData.put("password", password);
      } else {
        requestData.put("password", currUser.getPassword());
      }
    }
  return requestData;
  }

  /**
   * Starts with one '0' per messageToUrl entry and marks the position of each selected key, using
   * messageToUrl's insertion order. With three keys and the second selected, index 1 is set;
   * unknown selections are ignored.
   */
  private synchronized String buildDisplayHelpfulTips(String[] selectedTips) {
    String tips = "";
    for (int i = 0; i < messageToUrl.size(); i++) {
      tips += "0";
    }
    if (selectedTips != null) {
      ArrayList<String> keySet = new ArrayList<String>(messageToUrl.keySet());
      for (String selected: selectedTips) {
        int index = keySet.indexOf(selected);
        if (index >= 0) {
          tips = ParsingUtils.setStringIndex(tips, true, index);
        }
      }
    }

    return tips;
  }
  public void setInsight(InsightFacade insight) {
    this.insight = insight;
  }

  public void setUserSettingsView(String userSettingsView) {
    this.userSettingsView = userSettingsView;
  }

  public void setUserSettingsFailureView(String userSettingsFailureView) {
    this.userSettingsFailureView = userSettingsFailureView;
  }

  public void setUserSettingsSuccessView(String userSettingsSuccessView) {
    this.userSettingsSuccessView = userSettingsSuccessView;
  }

  public Map<String, String> getHelpfulTipsMap() {
    return helpfulTipsMap;
  }
}
