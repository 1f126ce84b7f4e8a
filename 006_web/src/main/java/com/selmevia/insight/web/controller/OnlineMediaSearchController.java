/*
 * Serves two Spring MVC endpoints for the signed-in user. The search endpoint renders the online
 * media search view with the user's media groups and echoes the tag and username parameters. The
 * save endpoint builds an ExternalMedia record from request parameters, clips each field to a
 * fixed length and HTML-escapes the free-text fields. It then saves the record through the
 * injected facade in two ordered steps: persist the record, then add it to the user's default
 * group. The action view receives a response object whose message reports which step, if any,
 * failed. Both view names and the facade can be replaced through setters.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.domain.ActionResponse;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.SimpleActionResponse;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.utils.WebUtils;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class OnlineMediaSearchController {

   /**
    * View name for the search page; the default can be overridden with setOnlineMediaSearchView.
    */
   private String onlineMediaSearchView = "onlineMediaSearchView";

   private String actionTakeView = "actionTakeView";

   @Autowired
   private InsightFacade insight;

   /**
    * Maximum character counts applied in truncateAndSetValues; a longer value keeps only its first
    * that-many characters, e.g. a 95-character title becomes its first 80.
    */
   int TITLE_LIMIT = 80;
   int OBJECT_ID_LIMIT = 40;
   int OBJECT_OWNER_ID_LIMIT = 40;
   int URL_SIZE_0_LIMIT = 800;
   int URL_SIZE_1_LIMIT = 800;
   int URL_SIZE_2_LIMIT = 800;
   int URL_SIZE_3_LIMIT = 800; 
   int URL_SIZE_4_LIMIT = 800;
   int ORIGINATING_URL_LIMIT = 3200; 
   int COPYRIGHT_LIMIT = 400;
   int DESCRIPTION_LIMIT = 800;


   public void setInsight(InsightFacade insight) {
      this.insight = insight;
   }

   public void setOnlineMediaSearchView(String view) {
      this.onlineMediaSearchView = view;
   }

   public void setActionTakeView(String actionTakeView) {
      this.actionTakeView = actionTakeView;
   }

   @RequestMapping("/user/onlineMediaSearch")
   public ModelAndView handleOnlineMediaSearch(HttpServletRequest request, HttpServletResponse response)
         throws ServletException, DataAccessException, SQLException, IOException {


      // The authenticated session entity is cast to User, so this endpoint expects a signed-in
      // user rather than another entity type.
      User user = (User) SessionManager.getAuthenticatedEntity(request);
      List<MediaGroup> mediaGroups = insight.getMediaGroups(user);
      ModelAndView modelAndView = new ModelAndView(onlineMediaSearchView);


       // defaultString turns an absent parameter into an empty string, so the view always receives
       // non-null values.
       String tag = StringUtils.defaultString(request.getParameter("tag"));
       String username = StringUtils.defaultString(request.getParameter("username"));
       // searchTag carries the same value as tag; both are exposed to the view under separate
       // names.
       String searchTag = tag;


      modelAndView.addObject("searchTag", searchTag);
      modelAndView.addObject("tag", tag);
      modelAndView.addObject("username", username);
      modelAndView.addObject("formBackingObject", user);
      modelAndView.addObject("groups", mediaGroups);
      return modelAndView;
   }

   @RequestMapping("/user/saveExternalObjectData")
   public ModelAndView handleSavingExternalObjectData(HttpServletRequest request, HttpServletResponse response)
                                                   throws ServletException {

      // The response starts as FAILED with a generic failure message; only the inner success
      // branch sets SUCCESS, so every other path returns a failure.
      SimpleActionResponse theResponse = new SimpleActionResponse(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED,request), ActionResponse.Status.FAILED);

      String title = "";
      String objectId = "";
      String objectOwnerId = "";
      String urlSize0 = "";
      String urlSize1 = "";
      String urlSize2 = "";
      String urlSize3 = "";
      String urlSize4 = "";
      String originatingUrl = "";
      String copyright = "";
      String description = "";

        // Absent parameters come back as null; truncateAndSetValues null-checks each one before
        // clipping.
        title = request.getParameter("title");
        objectId = request.getParameter("objectId");
        objectOwnerId = request.getParameter("objectOwnerId");
        urlSize0 = request.getParameter("urlSize0");;
        urlSize1 = request.getParameter("urlSize1");;
        urlSize2 = request.getParameter("urlSize2");;
        urlSize3 = request.getParameter("urlSize3");;
        urlSize4 = request.getParameter("urlSize4");;
        originatingUrl = request.getParameter("originatingUrl");
        copyright = request.getParameter("copyright");
        description = request.getParameter("desc");

        User user = (User) SessionManager.getAuthenticatedEntity(request);
        // The default group id is stored on the record, and the same default group is the target
        // of the later group step.
        int groupId = user.getDefaultGroupId();

        ExternalMedia externalMedia = new ExternalMedia();

        // The media type is always IMAGE for records saved here.
        externalMedia = truncateAndSetValues(externalMedia, title,  objectId,  objectOwnerId,  urlSize0,  urlSize1, urlSize2, urlSize3, urlSize4, originatingUrl, copyright, groupId, Media.MediaType.IMAGE.toString(), description);



        // first save to database
        try {
            // The group step reads externalMedia's identity, so it must run after this save and
            // only if the save did not throw.
            insight.saveExternalObjectData(externalMedia);

            //second, if no exception, try saving to the group

            try {
                insight.addMediaToDefaultGroup(externalMedia.getIdentity().toString(), user);
                // Marks the default group as changed in the session once the media has been added
                // to it.
                SessionManager.setMediaGroupModifed(request, user.getDefaultGroupId());
                theResponse.setStatus(ActionResponse.Status.SUCCESS);                
                theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_SUCCESSFULLY,request));
            } catch (Exception e) {
                // The record is already saved at this point; only the group step failed, and the
                // status stays FAILED with a group-specific message.
                theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED_NOSAVE_TOGROUP,request));
            }
        } catch (Exception e) {
            // Any exception from the database save skips the group step entirely.
            theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED_NOSAVE_TODATABASE,request));
        }

       ModelAndView modelAndView = new ModelAndView(actionTakeView);
       modelAndView.addObject("object", theResponse);
       return modelAndView;
    }
   private ExternalMedia truncateAndSetValues(ExternalMedia eod, String title, String objectId, String objectOwnerId, String urlSize0, String urlSize1, String urlSize2, String urlSize3, String urlSize4, String originatingUrl, String copyright, int groupId, String type, String description) {

      if(title != null && title.length() > TITLE_LIMIT){
         title = title.substring(0, TITLE_LIMIT);
      }
      if(objectId != null && objectId.length() > OBJECT_ID_LIMIT){
         objectId = objectId.substring(0, OBJECT_ID_LIMIT);
      }
      if(objectOwnerId != null && objectOwnerId.length() > OBJECT_OWNER_ID_LIMIT){
         objectOwnerId = objectOwnerId.substring(0, OBJECT_OWNER_ID_LIMIT);
      }
      if(urlSize0 != null && urlSize0.length() > URL_SIZE_0_LIMIT){
         urlSize0 = urlSize0.substring(0, URL_SIZE_0_LIMIT);
      }
      if(urlSize1 != null && urlSize1.length() > URL_SIZE_1_LIMIT){
         urlSize1 = urlSize1.substring(0, URL_SIZE_1_LIMIT);
      }
      if(urlSize2 != null && urlSize2.length() > URL_SIZE_2_LIMIT){
         urlSize2 = urlSize2.substring(0, URL_SIZE_2_LIMIT);
      }
      if(urlSize3 != null && urlSize3.length() > URL_SIZE_3_LIMIT){
         urlSize3 = urlSize3.substring(0, URL_SIZE_3_LIMIT);
      }

      if(urlSize4 != null && urlSize4.length() > URL_SIZE_4_LIMIT){
         urlSize4 = urlSize4.substring(0, URL_SIZE_4_LIMIT);
      }
      
      if(originatingUrl != null && originatingUrl.length() > ORIGINATING_URL_LIMIT){
         originatingUrl = originatingUrl.substring(0, ORIGINATING_URL_LIMIT);
      }
      if(copyright != null && copyright.length() > COPYRIGHT_LIMIT){
         copyright = copyright.substring(0, COPYRIGHT_LIMIT);
      }

      if(description != null && description.length() > DESCRIPTION_LIMIT){
         description = description.substring(0, DESCRIPTION_LIMIT);
      }
      
	// Runs after clipping, so the 3200-character limit measures the raw input, which may be a
	// whole anchor tag, not the extracted address.
	originatingUrl=WebUtils.getUrlAddressFromAnchorTag(originatingUrl);


      // Escaping happens after clipping, so the stored title can exceed 80 characters, e.g. 80
      // ampersands become 400 characters as "&amp;" each.
      eod.setDisplayTitle(StringEscapeUtils.escapeHtml(title));
      eod.setObjectId(objectId);
      eod.setObjectOwnerId(objectOwnerId);

      // see if any of the urls are blank

      if(StringUtils.isNotBlank(urlSize0)){
         eod.setUrlSize0(urlSize0);
      }

      if(StringUtils.isNotBlank(urlSize1)){
         eod.setUrlSize1(urlSize1);
      }

      if(StringUtils.isNotBlank(urlSize2)){
         eod.setUrlSize2(urlSize2);
      }

      if(StringUtils.isNotBlank(urlSize3)){
         eod.setUrlSize3(urlSize3);
      }

      if(StringUtils.isNotBlank(urlSize4)){
         eod.setUrlSize4(urlSize4);
      }

      if(StringUtils.isNotBlank(originatingUrl)){
         eod.setOriginatingUrl(originatingUrl);
      }

      eod.setCopyright(StringEscapeUtils.escapeHtml(copyright));
      eod.setGroupId(groupId);
      eod.setMediaType(type);
      eod.setDescription(StringEscapeUtils.escapeHtml(description));
      eod.setFieldValues(new ArrayList<>());

      return eod;
   }

}
