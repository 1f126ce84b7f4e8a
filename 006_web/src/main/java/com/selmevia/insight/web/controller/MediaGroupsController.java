/*
 * Spring MVC controller for the media group pages: listing and searching groups, creating,
 * cloning, editing and deleting them, copying, moving, reordering and sorting their media, adding
 * one media item or a page of search results to a group, and exporting a group as download URLs or
 * a PowerPoint view. Each handler reads request parameters through ParameterManager and the
 * session user through SessionManager, hands reads and writes to the injected InsightFacade, and
 * fills a ModelAndView. Handlers that change a group load it through getGroupForEditing, which
 * throws unless the session user owns it, while view and export handlers use getGroupForViewing,
 * which also passes any password stored in the session for that group. Several handlers repeat one
 * merge: non-numeric group ids in the "DEFAULT~0~0" collection are fetched separately as
 * ExternalMedia and inserted into the collection results at their position in the group's id list.
 */
package com.selmevia.insight.web.controller;

import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.dao.exceptions.AuthenticationFailureException;
import com.selmevia.insight.core.dao.exceptions.InvalidSearchQuery;
import com.selmevia.insight.core.domain.ActionResponse;
import com.selmevia.insight.core.domain.ApplicationConfiguration;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.Folder;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.SimpleActionResponse;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.comparator.LunaMediaComparator;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.search.MediaResult;
import com.selmevia.insight.core.domain.search.MediaSearchCriteria;
import com.selmevia.insight.core.domain.search.MediaSearchResult;
import com.selmevia.insight.core.domain.search.SearchCriteria;
import com.selmevia.insight.core.domain.search.lucene.LuceneMediaResult;
import com.selmevia.insight.core.utils.InsightCoreUtils;
import com.selmevia.insight.core.utils.MediaSearchUtils;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.service.EditorLibraryUrls;
import com.selmevia.insight.web.servlet.view.JsonView;
import com.selmevia.insight.web.servlet.view.MediaExportPowerPointView;
import com.selmevia.insight.web.utils.InsightWebUtils;
import com.selmevia.insight.web.validator.MediaGroupValidator;
import com.techempower.ReflectiveComparator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.stereotype.Controller;
import org.springframework.validation.Validator;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/**
 * {@link Controller} used to display and manage the media groups.
 */
@Controller
public class MediaGroupsController
extends BaseController {

  /**
   * View names returned by the handlers; mediaGroupsView is also passed to handleSubmit as both
   * the success and the failure view by the search handlers.
   */
  private String                mediaGroupsView           = "mediaGroupsView";
  private String                createMediaGroupView      = "createMediaGroupView";
  private String                editMediaGroupView        = "editMediaGroupView";
  private String                cloneMediaGroupView       = "cloneMediaGroupView";
  /**
   * Redirect targets after a successful clone, create or edit. The annotated setters further down
   * replace each default with the mediaGroups.successView property, and a returnUrl parameter that
   * getLocalReturnUrl accepts can replace the create target.
   */
  private String                cloneMediaGroupSuccessView  = "/servlet/groups";
  private String                createMediaGroupSuccessView = "/servlet/groups";
  private String                editMediaGroupSuccessView = "/servlet/groups";
  /**
   * Absolute redirect paths for the "goTo" action of the manage and organize pages; the target
   * group id is appended as an mgid query parameter.
   */
  private String                manageMediaGroupRedirectView = "/luna/servlet/user/groups/manage";
  private String                organizeMediaGroupRedirectView = "/luna/servlet/user/groups/organize";
  private String                manageMediaGroupView      = "manageMediaGroupView";
  private String                organizeMediaGroupView    = "organizeMediaGroupView";
  private String                passwordRequiredView      = "passwordRequiredView";
  private String                actionTakeView            = "actionTakeView";
  private String                mediaExportView           = "mediaExportView";
  private String                totalMediaGroupsView           = "totalMediaGroupsView";
  private String                accessErrorView          = "accessErrorView";
  /**
   * Injected view object handed straight to the ModelAndView, unlike the string view names above.
   */
  @Autowired
  private MediaExportPowerPointView mediaExportPowerPointView;
  /**
   * Renders the ActionResponse that the reorder handler stores under "object".
   */
  @Autowired
  private JsonView			    reorderMediaGroupView;
  
  /**
   * Number of public groups on the groups page, 50 unless the property is set. Three times this
   * many groups are fetched so that enough publicly viewable ones can remain after filtering.
   */
  @Value("${mediaGroups.allGroupsCount:50}")
  private int                   allGroupsCount;

  @Autowired
  private InsightFacade             insight;
  
  @Autowired
  private EditorLibraryUrls     editorLibraryUrls;

  /**
   * When true, the organize, manage and export handlers load a group's media with
   * mediaSearchResultByGroupAllCollections; when false, with findMediaByGroupAllCollections.
   */
  protected boolean             isLuna7                   = true;

  /**
   * Upper bound on how many search results one request can add to a group; a larger session page
   * size is cut down to this value.
   */
  private int                   maximumItemsPerPage       = 1000;

  /**
   * Construct the MediaGroupsController.
   */
  @Autowired
  public MediaGroupsController(@Qualifier("mediaGroupValidatorBean") MediaGroupValidator mediaGroupValidatorBean) {

    // The group validator becomes the only entry in the base controller's validation list.
    setValidationList(new Validator[] {
      mediaGroupValidatorBean
    });
  }


  /**
   * Handles media group display
   */
  @RequestMapping("/groups")
  public ModelAndView handleMediaGroups(HttpServletRequest request, HttpServletResponse response)
  throws Exception {

    // Uses the same listing model that the search handler builds when no public search text is
    // given.
    ModelAndView mv = constructMediaGroups(request, response, mediaGroupsView);

    return mv;
  }

  /**
   * Builds the default groups page. Up to allGroupsCount*3 groups are fetched and scanned in
   * order, and the publicly viewable ones are kept until allGroupsCount have been collected; with
   * the default of 50, at most 150 are scanned and at most 50 kept. The kept list is sorted by
   * display name. The user's own groups and folders are loaded only when a session user exists;
   * otherwise they go into the model as null.
   */
  private ModelAndView constructMediaGroups(HttpServletRequest request, HttpServletResponse response,
      String view) {

    List<MediaGroup> allMediaGroups =insight.getMediaGroups(allGroupsCount*3);
    ArrayList<MediaGroup> publicMediaGroups = new ArrayList<MediaGroup>();
    for (MediaGroup mg : allMediaGroups)
    {
      if (mg.isPubliclyViewable())
      {
        publicMediaGroups.add(mg);
      }
      // The size check runs after each add, so the loop stops right after the allGroupsCount-th
      // public group; if fewer public groups exist, the whole fetched list is scanned.
      if (publicMediaGroups.size() == allGroupsCount)
        break;
    }
    Collections.sort(publicMediaGroups, new ReflectiveComparator("getDisplayName", 2));
    // The total comes from a separate facade call and is not the size of the filtered list.
    int totalGroupCount = insight.getTotalMediaGroup();
    List<MediaGroup> myMediaGroups = null;
    List<Folder> myFolders = null;
    User user = SessionManager.getUser(request);
    ModelAndView mv = new ModelAndView(view);
    if (user != null)
    {
      myMediaGroups = insight.getMediaGroups(user);
      myFolders = user.getFolders();
    }
    mv.addObject("publicMediaGroups", publicMediaGroups);
    mv.addObject("publicMediaGroupsSize", publicMediaGroups.size());
    mv.addObject("myMediaGroups", myMediaGroups);
    mv.addObject("myFolders", myFolders);
    mv.addObject("totalGroupCount",totalGroupCount);
    return mv;
  }

  /**
   * Handles media group search
   */
  @RequestMapping("/groups/search")
  public ModelAndView handleSearchMediaGroups(HttpServletRequest request, HttpServletResponse response)
  throws Exception {

    // The "my" parameters search only the user's own groups and the others search all groups. Each
    // includeLocked flag is true whenever its parameter is present, whatever its value.
    String mySearchText = request.getParameter("mySearchText");
    String myIncludeLocked = request.getParameter("myIncludeLocked");
    String searchText = request.getParameter("searchText");
    String userSearchText = request.getParameter("userSearchText");
    String includeLocked = request.getParameter("includeLocked");

    SearchCriteria groupSearchCriteria = new SearchCriteria();
    SearchCriteria myGroupSearchCriteria = new SearchCriteria();
    groupSearchCriteria.setSearchText(searchText);
    groupSearchCriteria.setUserSearchText(userSearchText);
    boolean includePublicLocked = includeLocked != null;
    groupSearchCriteria.setIncludeLocked(includePublicLocked);
    // True when either the group text or the user text is non-blank; the view receives it as
    // publicSearch.
    boolean pubSearch = (!StringUtils.isBlank(searchText) || !StringUtils.isBlank(userSearchText)? true : false);
    
    // Only the public criteria are filled in when handleSubmit runs. The my-groups criteria get
    // their text and locked flag only after this call returns.
    ModelAndView mv = handleSubmit(groupSearchCriteria, myGroupSearchCriteria, request, mediaGroupsView,mediaGroupsView);

    boolean includeMyLocked = myIncludeLocked != null;
    myGroupSearchCriteria.setIncludeLocked(includeMyLocked);
    myGroupSearchCriteria.setSearchText(mySearchText);
    mv.addObject("publicSearch", pubSearch);

    List<MediaGroup> publicMediaGroups = null;
    List<MediaGroup> myMediaGroups = null;
    List<Folder> myFolders = null;
    // With my-search text, the user's groups are searched, with the user search text forced to the
    // session user's username. Without it, the user's full group list is shown. In both cases an
    // anonymous user leaves the list and the folders null, although mySearch is still flagged when
    // text was given.
    if (!StringUtils.isBlank(mySearchText))
    {
      User user = SessionManager.getUser(request);
      mv.addObject("mySearch", true);
      if (user != null)
      {
        myGroupSearchCriteria.setUserSearchText(user.getUsername());
        myMediaGroups = insight.getMediaGroups(myGroupSearchCriteria, true);
        myFolders = user.getFolders();
      }
      
    } else {
      User user = SessionManager.getUser(request);
      if (user != null)
      {
        myMediaGroups = insight.getMediaGroups(user);
        myFolders = user.getFolders();
      }
    }

    // With no public search text, the default listing is built exactly as in constructMediaGroups.
    // Otherwise the facade search runs with false as its second argument, where the my-groups
    // search passes true.
    if (StringUtils.isBlank(searchText) && StringUtils.isBlank(userSearchText)){
      List<MediaGroup> allMediaGroups =insight.getMediaGroups(allGroupsCount*3);
      publicMediaGroups = new ArrayList<MediaGroup>();
      for (MediaGroup mg : allMediaGroups)
      {
        if (mg.isPubliclyViewable())
        {
          publicMediaGroups.add(mg);
        }
        if (publicMediaGroups.size() == allGroupsCount)
          break;
      }
      Collections.sort(publicMediaGroups, new ReflectiveComparator("getDisplayName", 2));
    } else {
      publicMediaGroups = insight.getMediaGroups(groupSearchCriteria, false);
    }
    int totalGroupCount = insight.getTotalMediaGroup();
    // Both criteria objects go back to the view so that the two search forms show the submitted
    // values again.
    mv.addObject("formBackingObject", groupSearchCriteria);
    mv.addObject("myFormBackingObject", myGroupSearchCriteria);
    mv.addObject("publicMediaGroupsSize", publicMediaGroups.size());
    mv.addObject("publicMediaGroups", publicMediaGroups);
    mv.addObject("myMediaGroups", myMediaGroups);
    mv.addObject("myFolders", myFolders);
    mv.addObject("totalGroupCount",totalGroupCount);
    return mv;
  }

  /**
   * Handle the Reorder Action.
   * Only the group's owner may reorder it.
   */
  @RequestMapping("/user/groups/organize/reorder")
  public ModelAndView handleReorderMediaGroup(HttpServletRequest request, HttpServletResponse response)
  throws Exception {

    // The response starts as a failure, so every early return, including the exception path,
    // reports GROUPS_MOVE_MEDIA_FAILED.
    ModelAndView mv = new ModelAndView(reorderMediaGroupView);
    ActionResponse theResponse = new SimpleActionResponse(WebMessageManager.getMessage(MessageManager.MessageKeys.GROUPS_MOVE_MEDIA_FAILED, request), SimpleActionResponse.Status.FAILED);
    User user = SessionManager.getUser(request);
    MediaGroup group;
    // Locking on the session User object serializes reorder requests that share that instance, so
    // two moves cannot interleave their load, move and save steps.
    synchronized (user){
      group = insight.getMediaGroup(
          ParameterManager.getMediaGroupId(request, -1), user);
      // Throws AuthenticationFailureException unless the session user owns the group. The call
      // sits outside the try below, so the exception propagates instead of becoming a failed JSON
      // response.
      group = validateUserGroupForEditing(user, group);

      try
      {
        // The wmid and pmid parameters go to moveMedia unchanged, and the group is saved only if
        // the move returns normally. Any exception from either step is logged and answered with
        // the failure response.
        group.moveMedia(request.getParameter("wmid"), request.getParameter("pmid"));
        insight.saveMediaGroup(group);
      }
      catch (Exception e)
      {
        log.error(e);
        mv.addObject("object", theResponse);
        return mv;
      }

    }


    // Reached only after a successful save.
    theResponse = new SimpleActionResponse(WebMessageManager.getMessage(MessageManager.MessageKeys.GROUPS_MOVE_MEDIA_SUCCESS, request), SimpleActionResponse.Status.SUCCESS);
    mv.addObject("object", theResponse);

    return mv;
  }

  /**
   * Handle the Organize Action.
   * Only the group's owner may organize it.
   */
  @RequestMapping("/user/groups/organize")
  public ModelAndView handleOrganizeMediaGroup(HttpServletRequest request, HttpServletResponse response)
  throws Exception {

    // Ownership is checked by getGroupForEditing before any action runs. The actionType "goTo"
    // redirects to the organize page of the target group, "sort" rewrites the group's stored
    // order, and any other value, or none, only renders the page.
    ModelAndView mv = new ModelAndView(organizeMediaGroupView);
    User user = SessionManager.getUser(request);
    MediaGroup group = getGroupForEditing(request);

    String actionType = request.getParameter("actionType");
    if (actionType != null && actionType.equals("goTo")){
      return  new ModelAndView(new RedirectView(organizeMediaGroupRedirectView+"?mgid=" +
          ParameterManager.getIntId(request,ParameterManager.ParamNames.targetGroup, -1)));
    } else if (actionType != null && actionType.equals("sort")){
      // Reads up to ten sort keys from sort1 to sort10 and stops at the first missing one.
      // Unparseable values become -1 and unused slots keep 0: sort1=4 and sort2=abc with no sort3
      // give {4, -1, 0, ...}. Each key read is also put in the model so the form keeps its
      // selection.
      int[] sortFieldIds = new int[10];
      for (int i=1; i<11; i++){
        if (request.getParameter("sort"+i) != null){
          sortFieldIds[i-1]=NumberUtils.toInt(request.getParameter("sort"+i),-1);
          mv.addObject("sort"+i, sortFieldIds[i-1]);
        } else
          break;
      }
      // The group's media are sorted with these field ids, and the resulting identity order is
      // stored as the group's sorted id list and saved before the page renders.
      List<Media> allMedia = insight.getMediaForGroup(user,group);
      Collections.sort(allMedia, new LunaMediaComparator(sortFieldIds));
      ArrayList mediaIds = new ArrayList();
      for (Media m : allMedia){
        mediaIds.add(m.getIdentity());
      }
      group.setSortedMediaIds(mediaIds);
      insight.saveMediaGroup(group);
    }

    mv.addObject("formBackingObject", group);
    // Fields are loaded for all of the user's collections, not only the ones the group's media
    // come from.
    mv.addObject("mediaFields", insight.getMediaFields(user.getMediaCollections()));
    mv.addObject("myMediaGroups", insight.getMediaGroups(user));
    
    
    // Collection media for the page; in the isLuna7 branch, the results are read only when the
    // group is non-null.
    List<MediaResult> results = null;
    Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
    if (isLuna7){
      MediaSearchResult sr = insight.mediaSearchResultByGroupAllCollections(authenticable, group);
      if (group != null)
        results = sr.getResults();
    } else {
      results = insight.findMediaByGroupAllCollections(authenticable, group);
    }
   
    /*myMedia stuff*/
    List<String> myMediaIdList = null;
    // Collects the non-numeric group ids whose collection part is "DEFAULT~0~0"; purely numeric
    // ids skip that check. The list stays null when none match, and then the external lookup is
    // skipped.
    for (int i=0,n=group.getMediaIds().size(); i<n; i++){
      String id = (String) group.getMediaIds().get(i);
      if (!NumberUtils.isNumber(id)){
        if ("DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(id))){
          if (myMediaIdList == null)
            myMediaIdList = new ArrayList<String>();

          myMediaIdList.add(id);
        }
      }
    }
    if (myMediaIdList != null){
      // ExternalMedia are fetched with the core library base URL and the last argument false; the
      // two export handlers pass true for the same call.
      List<ExternalMedia> myMediaList = insight.getExternalMediaDetails(myMediaIdList, user.getId(), (editorLibraryUrls.getCoreLibraryBaseUrl()), false);
      if (myMediaList!= null){
        for (ExternalMedia media :myMediaList){
          // Each external item goes to its position in the group's id list when that index exists
          // in the results, and to the end otherwise. For ids [12, X, 15] with two collection
          // results, X lands at index 1 between them; for [12, 15, X] it is appended.
          int mediaIndex = group.getMediaIds().indexOf((media.getObjectId().toString()));
          if (mediaIndex < results.size()){
              results.add(mediaIndex, media);
          }
          else {
              results.add(media);
          }
        }
      }
    }
    mv.addObject("media", results);
    return mv;
  }

 
  /**
   * Handle the Manage Action.
   * Only the group's owner may manage it.
   */
  @RequestMapping("/user/groups/manage")
  public ModelAndView handleManageMediaGroup(HttpServletRequest request, HttpServletResponse response)
  throws Exception {

    // Has the same ownership check and goTo redirect as the organize page. Any other non-null
    // actionType collects the selectedMedia parameters and applies copyTo, moveTo or remove; an
    // unknown value only adds targetGroup to the model.
    ModelAndView mv = new ModelAndView(manageMediaGroupView);
    String coreLibraryBaseUrl = editorLibraryUrls.getCoreLibraryBaseUrl();
    User user = SessionManager.getUser(request);
    MediaGroup group = getGroupForEditing(request);

    String actionType = request.getParameter("actionType");
    if (actionType != null && actionType.equals("goTo")){
      return  new ModelAndView(new RedirectView(manageMediaGroupRedirectView + "?mgid=" +
          ParameterManager.getIntId(request,ParameterManager.ParamNames.targetGroup, -1)));
    } else if (actionType != null && !actionType.equals("goTo")){
      // Stays an empty list when no selectedMedia parameter is sent, so the calls below receive an
      // empty list rather than null.
      ArrayList<String> selectedMediaIds = new ArrayList<String>();
      if (request.getParameterValues("selectedMedia") != null){
        selectedMediaIds = new ArrayList<String>(Arrays.asList(request.getParameterValues("selectedMedia")));
      }
      List<String> myMediaIdList = new ArrayList<String>();
      // Picks the non-numeric "DEFAULT~0~0" ids out of the selection. These are passed a second
      // time through the four-argument addMediaToGroup, which also takes the core library base
      // URL.
      for (int i=0,n=selectedMediaIds.size(); i<n; i++){
          String id = selectedMediaIds.get(i);
          if (!NumberUtils.isNumber(id)){
            if ("DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(id))){
              myMediaIdList.add(id);
            }
          }
        }
      // -1 is passed as the fallback value for the targetGroup parameter.
      int targetGroup = ParameterManager.getIntId(request, ParameterManager.ParamNames.targetGroup,-1);
      mv.addObject("targetGroup", targetGroup);
      if (actionType.equals("copyTo")){
        insight.addMediaToGroup(selectedMediaIds, targetGroup, user);
        if (myMediaIdList.size() > 0){
          insight.addMediaToGroup(myMediaIdList, targetGroup, user, coreLibraryBaseUrl);
        }
        mv.addObject("alert", "mediaGroups.manage.copyToAlert");

      } else if (actionType.equals("moveTo")){
        // moveTo adds the selection to the target exactly as copyTo does, then removes the whole
        // selection from the current group after both adds.
        insight.addMediaToGroup(selectedMediaIds, targetGroup, user);
        if (myMediaIdList.size() > 0){
          insight.addMediaToGroup(myMediaIdList, targetGroup, user, coreLibraryBaseUrl);
        }
        insight.removeMediaFromGroup(group, selectedMediaIds, user);
        mv.addObject("alert", "mediaGroups.manage.moveToAlert");
      } else if (actionType.equals("remove")){
        // Only removal marks the current group as modified in the session; copy and move set an
        // alert key for the view instead.
        insight.removeMediaFromGroup(group, selectedMediaIds, user);
        SessionManager.setMediaGroupModifed(request, group.getId());
      }

    }


    mv.addObject("formBackingObject", group);
    mv.addObject("myMediaGroups", insight.getMediaGroups(user));

    // Starts as an empty list and keeps it in the isLuna7 branch when the group or the search
    // result is null, so the insertion below always has a list.
    List<MediaResult> results = new ArrayList<MediaResult>();
    Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
    if (isLuna7){
      MediaSearchResult sr = insight.mediaSearchResultByGroupAllCollections(authenticable, group);
      if (group != null && sr != null)
        results = sr.getResults();  
    } else 
    {
      results = insight.findMediaByGroupAllCollections(authenticable, group);
    }
   
    // This is my media scenario
    List<String> myMediaIdList = null;
    // Same "DEFAULT~0~0" merge as on the organize page, except that an empty external list is
    // skipped as well as a null one.
    for (int i=0,n=group.getMediaIds().size(); i<n; i++){
      String id = (String) group.getMediaIds().get(i);
      if (!NumberUtils.isNumber(id)){
        if ("DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(id))){
          if (myMediaIdList == null)
            myMediaIdList = new ArrayList<String>();

          myMediaIdList.add(id);
        }
      }
    }
    if (myMediaIdList != null){
      List<ExternalMedia> myMediaList = insight.getExternalMediaDetails(myMediaIdList, user.getId(), coreLibraryBaseUrl, false);
      if (!CollectionUtils.isEmpty(myMediaList)){
        for (ExternalMedia media :myMediaList){
          int mediaIndex = group.getMediaIds().indexOf((media.getObjectId().toString()));
          if (mediaIndex < results.size()){
              results.add(mediaIndex, media);
          }
          else {
              results.add(media);
          }
        }
      }
    }
    
    mv.addObject("media", results);
    return mv;
  }


  /**
   * Handle the Clone Action.
   */
  @RequestMapping("/user/groups/clone")
  public ModelAndView handleCloneMediaGroup(HttpServletRequest request, HttpServletResponse response)
  throws Exception {

    // The source group needs only view access, not ownership. It is shown in the edit view with
    // cloneGroup set, which makes the submit handler treat the form as a copy.
    ModelAndView mv = new ModelAndView(editMediaGroupView);
    MediaGroup group = getGroupForViewing(request);
    if (group == null) {
      throw new AuthenticationFailureException("Error: access is denied to clone this group.");
    }

    mv.addObject("formBackingObject", group);
    mv.addObject("cloneGroup", true);
    mv.addObject("myFolders", SessionManager.getUser(request).getFolders());
    mv.addObject("returnUrl", ParameterManager.getReturnUrl(request));

    return mv;
  }
  
  /**
   * Handle the Edit Action.
   */
  @RequestMapping("/user/groups/properties")
  public ModelAndView handleEditMediaGroup(HttpServletRequest request, HttpServletResponse response)
  throws Exception {

    // Requires ownership. isDefaultGroup tells the view whether the user's default group id equals
    // this group's id.
    ModelAndView mv = new ModelAndView(editMediaGroupView);
    MediaGroup group = getGroupForEditing(request);
    User user = (User)SessionManager.getAuthenticatedEntity(request);
    mv.addObject("formBackingObject", group);
    mv.addObject("user", user);
    mv.addObject("myFolders", SessionManager.getUser(request).getFolders());
    mv.addObject("returnUrl", ParameterManager.getReturnUrl(request));
    Boolean isDefault = (user.getDefaultGroupId() == group.getId()) ? true : false;
    mv.addObject("isDefaultGroup", isDefault);
    mv.addObject("editGroup", true);
    return mv;
  }
  
  /**
   * Handle the Create Action.
   */
  @RequestMapping("/user/groups/create")
  public ModelAndView handleCreateMediaGroup(HttpServletRequest request, HttpServletResponse response)
  throws Exception {

    // For a new group isDefaultGroup is always true, and defaultFolderId is set only when the
    // folderId parameter is 0 or more.
    ModelAndView mv = new ModelAndView(createMediaGroupView);
    mv.addObject("myFolders", SessionManager.getUser(request).getFolders());
    
    int folderId = ParameterManager.getFolderId(request, -1);
    if (folderId >= 0) {
      mv.addObject("defaultFolderId", folderId);
    }		

    mv.addObject("isDefaultGroup", true);
    mv.addObject("createGroup", true);
    mv.addObject("returnUrl", ParameterManager.getReturnUrl(request));
    
    return mv;
  }

  /**
   * Method to process form submissions from the Edit Group view.  This one handles
   * create, clone and edit scenarios.
   */
  @RequestMapping("/user/groups/properties/submit")
  public ModelAndView handleEditMediaGroupSubmit(HttpServletRequest request,
      HttpServletResponse response)
  throws Exception {

    // Success targets are redirects and failure targets are view names. Only the create success
    // target honors a returnUrl, and only after getLocalReturnUrl filters it.
    RedirectView submitEditMediaGroupSuccessView = new RedirectView(editMediaGroupSuccessView);
    String submitEditMediaGroupFailureView = editMediaGroupView;

    RedirectView submitCreateMediaGroupSuccessView = new RedirectView(getLocalReturnUrl(request, createMediaGroupSuccessView));
    String submitCreateMediaGroupFailureView = createMediaGroupView;
    
    RedirectView submitCloneMediaGroupSuccessView = new RedirectView(cloneMediaGroupSuccessView);
    String submitCloneMediaGroupFailureView = cloneMediaGroupView;

    ModelAndView mv = null;
    int groupId = ParameterManager.getMediaGroupId(request, -1);
    MediaGroup group;
    // A missing or non-positive mgid means create: a new group owned by the session user. A
    // positive id with a cloneGroup parameter copies a viewable group with BeanUtils.cloneBean,
    // resets the copy's id to -1 and assigns it to the session user. Otherwise the owned group is
    // edited, and a bean copy of it is passed to handleSubmit alongside it.
    if (groupId <= 0) {
      group = new MediaGroup();
      group.setUserId(SessionManager.getUser(request).getId());
      mv = handleSubmit(group, request,
          submitCreateMediaGroupSuccessView, submitCreateMediaGroupFailureView);
    } else {
      if (request.getParameter("cloneGroup")!=null){
        MediaGroup sourceGroup = getGroupForViewing(request);
        if (sourceGroup == null) {
          throw new AuthenticationFailureException("Error: access is denied to clone this group.");
        }
        group = (MediaGroup)BeanUtils.cloneBean(sourceGroup);
        group.setId(-1);
        group.setUserId(SessionManager.getUser(request).getId());
        mv = handleSubmit(group, request, submitCloneMediaGroupSuccessView, submitCloneMediaGroupFailureView);
        mv.addObject("cloneGroup",true);
      } else {
        group = getGroupForEditing(request);
        mv = handleSubmit(group, BeanUtils.cloneBean(group), request,
            submitEditMediaGroupSuccessView, submitEditMediaGroupFailureView);

      }
    }

    /** if there are no errors, save the MediaGroup back to the Database. **/
    if (mv.getModelMap().get("errors") == null) {
      // The group is saved before the default-group update, which reads group.getId() when the
      // defaultMediaGroup parameter is empty.
      insight.saveMediaGroup(group);
      User user = SessionManager.getUser(request);
      group.setUserId(SessionManager.getUser(request).getId());
      user.getDefaultGroupId();
      // An empty value means this group, a numeric value is parsed and stored as the default, and
      // an absent value clears the default to -1 only when it pointed at this group. After
      // creating group 42 with defaultMediaGroup="", the user's default becomes 42 and the
      // session's default name becomes this group's name. A non-numeric value makes
      // Integer.parseInt throw NumberFormatException.
      String isDefaultGroup = request.getParameter("defaultMediaGroup");     
      
      if ("".equals(isDefaultGroup)){
        isDefaultGroup = String.valueOf(group.getId());
      }
      if (isDefaultGroup != null){
        user.setDefaultGroupId(Integer.parseInt(isDefaultGroup));
        SessionManager.setDefaultMediaGroupName(request, group.getDisplayName());
      } else if (isDefaultGroup == null && user.getDefaultGroupId() == group.getId()){
        user.setDefaultGroupId(-1);
      } 
      // The user is saved on every error-free submit, even when the default did not change.
      insight.saveUser(user);
    } else {
      // On validation errors, the folders are added again so the redisplayed form has its folder
      // list.
      mv.addObject("myFolders", SessionManager.getUser(request).getFolders());
    }
    User user = SessionManager.getUser(request);
    // The session's group list is refreshed after every submit, whether it succeeded or not.
    SessionManager.setMediaGroups(request, insight.getMediaGroups(user));
    return mv;
  }

  /**
   * Handling adding media to the default group
   */
  @RequestMapping("/user/groups/addToDefault")
  public ModelAndView handleAddMediaToDefaultGroup(HttpServletRequest request,
      HttpServletResponse response) {

    ModelAndView mv = new ModelAndView(actionTakeView);
    // The response keeps this ADDED_IMAGE_FAILED message when an unexpected exception from the add
    // is only logged.
    SimpleActionResponse theResponse = new SimpleActionResponse(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED, request), SimpleActionResponse.Status.FAILED);

    User user = SessionManager.getUser(request);
    String mid = ParameterManager.getMediaId(request);
    Media media = null;
    try{
      // Ids in the "DEFAULT~0~0" collection are looked up as external media by their numeric media
      // part; all others are looked up with the user's credentials. A DataAccessException from
      // either lookup is swallowed and leaves media null, so the request ends with
      // IMAGE_NOT_FOUND.
      if ("DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(mid))){
        media = insight.getExternalMediaDetails(String.valueOf(InsightCoreUtils.getMediaIdFromLunaMediaId(mid)), SessionManager.getUser(request).getId(), (editorLibraryUrls.getCoreLibraryBaseUrl()), false);
      } else {
        media = insight.getMedia(user.getCredentials(), mid);
      }
    }catch (DataAccessException e){
    }
    if (media != null)
    {
      try {
        // A DataRetrievalFailureException from the add is reported with the no-default-group
        // message. The session marks the default group as modified only when the add succeeds.
        insight.addMediaToDefaultGroup(media, user);
        SessionManager.setMediaGroupModifed(request, user.getDefaultGroupId());
        theResponse.setStatus(SimpleActionResponse.Status.SUCCESS);
        theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_SUCCESSFULLY, request));
      } catch (DataRetrievalFailureException e) {
        theResponse.setStatus(SimpleActionResponse.Status.FAILED);
        theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED_NO_DEFAULT_GROUP, request));
      } catch (Exception e) {
        log.error(e);
      }
    } else {
      theResponse.setStatus(SimpleActionResponse.Status.FAILED);
      theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.IMAGE_NOT_FOUND, request));
    }
    mv.addObject("object", theResponse);

    return mv;
  }
  
  /**
   * Adds one page of search results to group mgid. The query is built up from category limits, the
   * full-text option, the session's collection context, facets from searchUrl and sort fields.
   * findMedia then runs for offset and pageSize, and only that page's identities are added. An
   * invalid query or empty criteria return a failed response instead.
   */
  @RequestMapping("/user/groups/result/add")
  public ModelAndView handleAddSearchResultToGroup(HttpServletRequest request,
      HttpServletResponse response) {

    ModelAndView mv = new ModelAndView(actionTakeView);
    SimpleActionResponse theResponse = new SimpleActionResponse(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED, request), SimpleActionResponse.Status.FAILED);

    Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
    MessageManager.MessageKeys errorMessageKey = null;
    
    MediaSearchCriteria searchCriteria = new MediaSearchCriteria();
    searchCriteria.setAuthenticable(authenticable);
    
    User user = SessionManager.getUser(request);
    String query = ParameterManager.getQuery(request);

    int mgid = ParameterManager.getMediaGroupId(request, -1);
    String searchUrl = ParameterManager.getSearchUrl(request);
    
    int offset = ParameterManager.getOffset(request, 0);
    Integer pgsValue = SessionManager.getPageSize(request);
    // Uses the session page size when it is set and SessionManager.DEFAULT_PAGE_SIZE otherwise,
    // then caps it at maximumItemsPerPage; with a session size of 5000 and the default cap, 1000
    // results are requested.
    int pageSize = (pgsValue == null ? SessionManager.DEFAULT_PAGE_SIZE : pgsValue.intValue());

    String sort = ParameterManager.getSort(request);
    int categoryId = ParameterManager.getCategory(request);
    if (pageSize > this.maximumItemsPerPage) {
      pageSize = this.maximumItemsPerPage;
    }

    String fullTextSearch = ParameterManager.getFullTextSearch(request);
    String fullTextSearchChecked = "";

    if (query != null) {
      query = query.trim();
    }

    // A positive category is stored in the session and limits the query to the category's
    // collections, joined with commas: collections 3 and 7 give the limit "3,7". A category of
    // zero or less leaves the query unchanged.
    if (categoryId > 0){
      SessionManager.setCategoryId(request, categoryId);
      List<MediaCollection> collInCategory = insight.getCollectionsByCategory(authenticable, categoryId);
      String limit = "";

      for (MediaCollection mc : collInCategory){
        if (StringUtils.isNotEmpty(limit)){
          limit += ",";
        }
        limit += mc.getId();
      }

      query = InsightCoreUtils.addLimitToQuery(query, limit);
    }
    
    // The full-text rewrite applies only when the parameter equals the fullTextSearch parameter
    // name and the query parses into exactly one term. That term is rewritten by
    // createCatalogDataFullTextQuery and then searched in both simpleSearchField and
    // fullTextSearchField, joined by OR.
    if (ParameterManager.ParamNames.fullTextSearch.toString().equals(fullTextSearch)) {
      fullTextSearchChecked = "checked";
      List<String> terms = searchCriteria.parseTerms(query);
      if (terms.size() == 1) {
        query = InsightCoreUtils.createCatalogDataFullTextQuery(query);
        query = "simpleSearchField|" + query + " OR fullTextSearchField|" + query;
      }
    }
    
    try {
      // When the parsed query names no collections, the collections already in the session context
      // are used. Either way, the final limit is written back to the session.
      searchCriteria.parse(query, authenticable.getMediaCollections(), false);
      if (CollectionUtils.isEmpty(searchCriteria.getCollectionLimit())) {
      
        searchCriteria.setCollectionLimit(SessionManager.getCollectionsInContext(request));
      }
      SessionManager.setCollectionsInContext(request, searchCriteria.getCollectionLimit());
    } catch (InvalidSearchQuery e) {
      if (authenticable.getMediaCollections() != null) {
        errorMessageKey = MessageManager.MessageKeys.NO_MEDIA_COLLECTION_ERROR;
      } else {
        errorMessageKey = MessageManager.MessageKeys.INVALID_QUERY_ERROR;
      }
      theResponse.setStatus(SimpleActionResponse.Status.FAILED);
      theResponse.setMessage(WebMessageManager.getMessage(errorMessageKey, request));
      mv.addObject("object", theResponse);
      return mv;
    }
    // Fields are resolved for the final collection limit, so this step must follow the parse
    // block; they feed both the sort-field lookup and the search itself.
    List<MediaField> mediaFields = insight.getMediaFields(searchCriteria.getCollectionLimit());
    
    if (!StringUtils.isBlank(searchUrl)) {
      // add facets
      MediaSearchUtils.addFacetsToSeachCriteria(searchUrl, searchCriteria);
    }
    
    /** Add the requested sort fields, or the collection's default sort when
     *  a single collection is in context. **/
    addSortFieldsToSeachCriteria(request, sort, searchCriteria, mediaFields);
    
    MediaSearchResult sr = null;
    
    // Empty criteria skip the search and report IMAGE_NOT_FOUND.
    if (searchCriteria != null && !searchCriteria.isEmpty()) {
      
      searchCriteria.setMediaFields(mediaFields);
      sr = insight.findMedia(searchCriteria, offset, pageSize);
      List<String> mediaIds = new ArrayList<String>();
      // Only this page's identities are collected, and each one is cast to String.
      for (MediaResult mr : sr.getResults()){
        mediaIds.add((String) mr.getIdentity());
      }
      try {
        insight.addMediaToGroup(mediaIds, mgid, user);
        // Marks the user's default group id as modified in the session, as the single-media
        // handler does.
        SessionManager.setMediaGroupModifed(request, user.getDefaultGroupId());
        theResponse.setStatus(SimpleActionResponse.Status.SUCCESS);
        theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_SUCCESSFULLY, request));
      } catch (DataRetrievalFailureException e) {
        theResponse.setStatus(SimpleActionResponse.Status.FAILED);
        theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.ADDED_IMAGE_FAILED_NO_DEFAULT_GROUP, request));
      } catch (Exception e) {
        log.error(e);
      }
    } else {
      theResponse.setStatus(SimpleActionResponse.Status.FAILED);
      theResponse.setMessage(WebMessageManager.getMessage(MessageManager.MessageKeys.IMAGE_NOT_FOUND, request));
    }
    mv.addObject("object", theResponse);

    return mv;
  }

  /**
   * Handles media group export
   */
  @RequestMapping("/groups/export")
  public ModelAndView handleExportMediaGroup(HttpServletRequest request, HttpServletResponse response)
  throws Exception {

    // Builds one download URL per exportable item at the requested resolution, limited per
    // collection by the user's credentials. Group access is checked first; a user without export
    // permission gets the export view with an empty model.
    ModelAndView mv = new ModelAndView(mediaExportView);
    Boolean validateRequest = false;
    ApplicationConfiguration acp = insight.getApplicationConfiguration();
    validateRequest = acp.isValidateRequestBeforeExport();
    MediaGroup mg = getGroupForViewing(request);
    if (mg == null) {
      throw new AuthenticationFailureException("Error: access is denied to export this group.");
    }

    if (!SessionManager.getCredentials(request).isExportAllowed()) {
      return mv;
    }
    
    // When request validation is configured, the request is rejected if the requested session id
    // is invalid. For user agents without "MSIE" it is also rejected when the referer is missing
    // or does not contain the web application's servlet context. The details are logged and the
    // access error view is returned.
    String ua = request.getHeader("User-Agent");
    boolean isMSIE = (ua != null && ua.indexOf("MSIE") != -1);
    if (validateRequest && (!request.isRequestedSessionIdValid() || (!isMSIE && (request.getHeader("referer") ==null || !request.getHeader("referer").contains(ParameterManager.getWebAppServletContext(request)))))){
      log.info("Not a valid export request!");
      log.info("Session is valid: "+ request.isRequestedSessionIdValid());
      log.info("Referrer: "+request.getHeader("referer"));
      log.info("User-agent: "+ua);
      log.info("Requester's IP address: " + request.getRemoteAddr());
      log.info("Requested URL: " + request.getRequestURI().toString() + "?" + request.getQueryString().toString());
      mv = new ModelAndView(accessErrorView);
      mv.addObject("error",WebMessageManager.getMessage(MessageManager.MessageKeys.EXPORT_VALIDATION_FAILED, request));
      return mv;
    }
    
    User user = SessionManager.getUser(request);

    MediaSearchResult sr = null;
    // Both branches yield a MediaSearchResult; the other branch wraps a newly built list.
    if (isLuna7){
      sr = insight.mediaSearchResultByGroupAllCollections(SessionManager.getAuthenticatedEntity(request), mg);
    } else {
      List<MediaResult> results = new ArrayList<MediaResult>();
      results.addAll(insight.findMediaByGroupAllCollections(SessionManager.getAuthenticatedEntity(request), mg));
      sr = new MediaSearchResult(results);
    }	
    // Items from these collections are removed from the result list below.
    List<MediaCollection> unallowedCollections = insight.getUnavailableCollectionsForGroup(SessionManager.getAuthenticatedEntity(request), mg);
    List srList = sr.getResults();

    /*myMedia stuff*/
    List<String> myMediaIdList = null;
    // Same "DEFAULT~0~0" merge as on the manage page, but with the last lookup argument true.
    for (int i=0,n=mg.getMediaIds().size(); i<n; i++){
      String id = (String) mg.getMediaIds().get(i);
      if (!NumberUtils.isNumber(id)){
        if ("DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(id))){
          if (myMediaIdList == null)
            myMediaIdList = new ArrayList<String>();

          myMediaIdList.add(id);
        }
      }
    }
    if (myMediaIdList != null){
      List<ExternalMedia> myMediaList = insight.getExternalMediaDetails(myMediaIdList, user.getId(), (editorLibraryUrls.getCoreLibraryBaseUrl()), true);
      if (!CollectionUtils.isEmpty(myMediaList)){
        for (ExternalMedia media :myMediaList){
          int mediaIndex = mg.getMediaIds().indexOf((media.getObjectId().toString()));
          if (mediaIndex < srList.size()){
              srList.add(mediaIndex, media);
          } else {
              srList.add(media);
          }
        }
      }
    }
    
    MediaCollection tempColl;
    // ExternalMedia entries are skipped; every other entry is cast to LuceneMediaResult and
    // removed when its collection is unavailable. Removal goes through sr.getResults() while the
    // loop walks srList, and the m-- step keeps the next element from being skipped only when both
    // refer to the same list.
    for (int m = 0; m < srList.size(); m++) {
      if (srList.get(m).getClass() != ExternalMedia.class) {
        LuceneMediaResult lmr = (LuceneMediaResult) srList.get(m);
        tempColl = insight.getMediaCollection(InsightWebUtils.getCollectionIdFromLunaMediaId(lmr.getId().toString()));
        if (unallowedCollections.contains(tempColl)) {
          sr.getResults().remove(lmr);
          m--;
        }
      }
    }


    List<String> exportUrlList = new ArrayList<String>();
    // maxRes and authorizedCollections are read as parallel lists: a collection's maximum
    // resolution sits at the index of its id.
    ArrayList maxRes = SessionManager.getCredentials(request).getMaxExportResolutions();
    ArrayList<String> authorizedCollections = SessionManager.getCredentials(request).getAuthorizedCollectionIds();
    // A non-numeric resolution parameter becomes 0, and anything above 4 is capped at 4.
    int selectedResolution = NumberUtils.toInt(ParameterManager.getExportResolutionSize(request));
    if (selectedResolution > 4)
    {
      selectedResolution = 4;
    }

    for (int m = 0; m < srList.size(); m++) {
      if (srList.get(m) instanceof ExternalMedia) {
        ExternalMedia em = (ExternalMedia) srList.get(m);
        Vector<String> exportUrls = null;
        // ExternalMedia in "DEFAULT~0~0" use their full image URLs, and other external items ask
        // the facade. The chosen URL is at the requested index, or the last one when the list is
        // shorter: with three URLs and resolution 4, index 2 is used. No per-collection maximum
        // applies to external items.
        if (em.getIdentity().toString().startsWith("DEFAULT~0~0"))
        {
          exportUrls = new Vector(em.getFullImageUrls());
        } else {
          exportUrls = insight.getExportUrls(em);
        }
        exportUrlList.add(exportUrls.get(selectedResolution > (exportUrls.size() - 1) ? (exportUrls.size() - 1) : selectedResolution));
      } else {
        LuceneMediaResult lm = (LuceneMediaResult) srList.get(m);
        // BOOK items produce no URL, so exportUrlList can be shorter than srList and the two lists
        // need not line up by position.
        if(!(lm.getMediaType().equalsIgnoreCase("BOOK"))) {
          String collectionId = InsightCoreUtils.getCollectionIdFromLunaMediaId(lm.getIdentity().toString());
          int maxAllowedResolution = 0;
          try{
            // A collection missing from the credentials makes indexOf return -1 and the lookup
            // throw. A public collection then gets the maximum of 4; any other collection's item
            // is skipped with an error log.
            maxAllowedResolution = Integer.valueOf(maxRes.get(authorizedCollections.indexOf(collectionId)).toString());
          } catch (Exception e) {
          	if (!insight.isPublicCollection(collectionId))
          	{
          		log.error("Unable to retrieve max export resolution for collection: " + collectionId);
          		log.error("skipping media: " + lm.getId());
          		continue;
          	} else {
              maxAllowedResolution = 4;// default to max
          	}
          }
          Vector<String> exportUrls = new Vector<String>();

          // IMAGE items take JPEG URLs from the Lucene result; other types ask the facade.
          if (((LuceneMediaResult)srList.get(m)).getMediaType().equalsIgnoreCase("IMAGE")){
            exportUrls = insight.getJpgExportUrlsFromLucene((LuceneMediaResult) srList.get(m));
          }else
          exportUrls = insight.getExportUrls(lm);
          // Uses the last URL when the list is too short for the selection, the selection when it
          // is within the allowed maximum, and otherwise the maximum, or the last URL if the
          // maximum is past the end. With five URLs, selection 3 and maximum 2 give index 2;
          // selection 1 and maximum 2 give index 1.
          if ((exportUrls.size()-1) < selectedResolution){
            exportUrlList.add(exportUrls.get(exportUrls.size()-1));
          }else if (selectedResolution  <= maxAllowedResolution){
            exportUrlList.add(exportUrls.get(selectedResolution));
          }else if ((exportUrls.size()-1) < maxAllowedResolution){
            exportUrlList.add(exportUrls.get(exportUrls.size()-1));
          }else {
            exportUrlList.add(exportUrls.get(maxAllowedResolution));
          }
        } 
      }
    }
  
    // The view receives the URL list and the filtered, merged media list side by side.
    mv.addObject("exportUrlList", exportUrlList);
    mv.addObject("mediaList", srList);
    mv.addObject("displayName", mg.getDisplayName());
    return mv;
  }
  
  /**
   * Handles media group export to PowerPoint
   */
  @RequestMapping("/groups/export/powerpoint")
  public ModelAndView handleExportPowerPointMediaGroup(HttpServletRequest request, HttpServletResponse response) throws Exception {

    // Uses the same group access and export permission checks as the URL export. The facade call
    // with true returns the group's media, and BOOK items are removed before the external items
    // are inserted.
    ModelAndView mv = new ModelAndView(mediaExportPowerPointView);
    MediaGroup mg = getGroupForViewing(request);
    if (mg == null) {
      throw new AuthenticationFailureException("Error: access is denied to export this group.");
    }
    
    if (!SessionManager.getCredentials(request).isExportAllowed()) {
      return mv;
    }
    
    List<Media> mediaList = insight.getMediaForGroup(SessionManager.getAuthenticatedEntity(request), mg, true);

    // Removals are collected and applied after the loop, because removing inside a for-each over
    // the same list throws ConcurrentModificationException.
    List<Media> removedList = new ArrayList<Media>();
    for (Media m : mediaList) {
      if (m.getMediaType().equalsIgnoreCase("BOOK"))
        removedList.add(m);
    }
    mediaList.removeAll(removedList);

    /*myMedia stuff*/
    List<String> myMediaIdList = null;
    for (int i=0,n=mg.getMediaIds().size(); i<n; i++){
      String id = (String) mg.getMediaIds().get(i);
      if (!NumberUtils.isNumber(id)){
        if ("DEFAULT~0~0".equals(InsightCoreUtils.getCollectionIdFromLunaMediaId(id))){
          if (myMediaIdList == null)
            myMediaIdList = new ArrayList<String>();

          myMediaIdList.add(id);
        }
      }
    }
    // Merges using the session user's id and true as the last argument, as in the URL export. A
    // null list is skipped, and an empty one simply adds nothing.
    if (myMediaIdList != null){
      List<ExternalMedia> myMediaList = insight.getExternalMediaDetails(myMediaIdList, SessionManager.getUser(request).getId(), (editorLibraryUrls.getCoreLibraryBaseUrl()), true);
      if (myMediaList!= null){
        for (ExternalMedia media :myMediaList){
          int mediaIndex = mg.getMediaIds().indexOf((media.getObjectId().toString()));
          if (mediaIndex < mediaList.size()){
              mediaList.add(mediaIndex, media);
          }
          else {
              mediaList.add(media);
          }
        }
      }
    }

    mv.addObject("mediaList", mediaList);
    mv.addObject("displayName", mg.getDisplayName());
    return mv;
    
  }

  /**
   * Handles media group deletion. No confirmation.
   */
  @RequestMapping("/user/groups/delete/submit")
  public ModelAndView handleDeleteMediaGroupSubmit(HttpServletRequest request,
      HttpServletResponse response) {

    // Ownership is checked before deletion. Afterwards the user's default group id is reset to -1
    // in memory when it pointed at this group; the user is not saved here, but the session group
    // list is refreshed.
    MediaGroup mg = getGroupForEditing(request);
    insight.deleteMediaGroup(mg);
    ActionResponse theResponse = new SimpleActionResponse("delete group", SimpleActionResponse.Status.SUCCESS);
    if (theResponse.getStatusCode()==1){
      // if the deleted group was the user's default group, reset the default group to -1
      User user = SessionManager.getUser(request);
      if (user.getDefaultGroupId()== mg.getId()){
        user.setDefaultGroupId(-1);
      }
    }
    User user = SessionManager.getUser(request);
    SessionManager.setMediaGroups(request, insight.getMediaGroups(user));
    log.info(" deleted group ");
    // The redirect target is a fixed absolute path, not one of the configurable success views.
    RedirectView rv = new NewRedirectView("/luna/servlet/groups");
    return new ModelAndView(rv);

  }

  /**
   * Handles password challenge for a group
   */
  @RequestMapping("/groups/passwordRequest")
  public ModelAndView handleGroupPasswordRequest(HttpServletRequest request,
      HttpServletResponse response) {
    // Renders only the password prompt view; no group is loaded here.
    ModelAndView mv = new ModelAndView(passwordRequiredView);
    return mv;

  }
  /**
   * Lists every public group, without the allGroupsCount cap. A search runs only when the search
   * parameter is non-blank and one of the two texts is non-blank; otherwise all groups are loaded
   * and the form object sent to the view is null.
   */
  @RequestMapping("/groups/all")
  public ModelAndView handleTotalMediaGroups(HttpServletRequest request, HttpServletResponse response)
  throws Exception {
    
    String searchText = request.getParameter("searchText");
    String userSearchText = request.getParameter("userSearchText");
    String includeLocked = request.getParameter("includeLocked");
    String search = request.getParameter("search");
    String reset = request.getParameter("reset");
    boolean pubSearch = false;
    
    SearchCriteria searchCriteria = new SearchCriteria();
    List<MediaGroup> allMediaGroups =  new ArrayList<MediaGroup>();
    ArrayList<MediaGroup> mediaGroups = new ArrayList<MediaGroup>();
    ModelAndView mv;
    searchCriteria.setSearchText(searchText);
    searchCriteria.setUserSearchText(userSearchText);
    boolean includePublicLocked = includeLocked != null;
    searchCriteria.setIncludeLocked(includePublicLocked);
    // True for any group text, or for user text when no reset parameter is sent;
    // userSearchText=bob with reset=1 and no group text gives false.
    pubSearch = (!StringUtils.isBlank(searchText) || (!StringUtils.isBlank(userSearchText) && StringUtils.isBlank(reset)) ? true : false);
    
    // The ModelAndView returned here is discarded, and a new one is built below.
    handleSubmit(searchCriteria, request, mediaGroupsView,mediaGroupsView);
    
    if (StringUtils.isNotBlank(search) && (!StringUtils.isBlank(searchText) || !StringUtils.isBlank(userSearchText))){
      allMediaGroups = insight.getMediaGroups(searchCriteria,false);
    }
    else {
      allMediaGroups = insight.getAllMediaGroups();
      searchCriteria = null;
    }
     
    for (MediaGroup mg : allMediaGroups)
    {
      if (mg.isPubliclyViewable())
      {
        mediaGroups.add(mg);
      }
    }
   
    Collections.sort(mediaGroups, new ReflectiveComparator("getDisplayName", 2));
    mv = new ModelAndView(totalMediaGroupsView);
    mv.addObject("allMediaGroups", mediaGroups);
    mv.addObject("publicSearch", pubSearch);
    mv.addObject("formBackingObject", searchCriteria);
    return mv;
  }

  //------------------- support methods
  private String getLocalReturnUrl(HttpServletRequest request, String defaultUrl) {
    // Returns the URL only when it stays on this site. After whitespace is removed and backslashes
    // become slashes, it must start with a single slash, parse as a URI with neither scheme nor
    // authority, or be http or https with a host equal to the request's server name. The original
    // string, not the normalized one, is returned. "/luna/servlet/x" is accepted, while \\other/x
    // becomes //other/x, reaches the URI checks and gets the default because of its authority; a
    // URISyntaxException also gives the default.
    String returnUrl = ParameterManager.getReturnUrl(request, defaultUrl);
    if (returnUrl == null) {
      return defaultUrl;
    }
    String url = StringUtils.deleteWhitespace(returnUrl).replace('\\', '/');
    if (url.startsWith("/") && !url.startsWith("//")) {
      return returnUrl;
    }
    try {
      URI uri = new URI(url);
      if (uri.getScheme() == null && uri.getRawAuthority() == null) {
        return returnUrl;
      }
      if (("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
          && request.getServerName() != null && request.getServerName().equalsIgnoreCase(uri.getHost())) {
        return returnUrl;
      }
    } catch (URISyntaxException e) {
    }
    return defaultUrl;
  }

  private MediaGroup getGroupForViewing(HttpServletRequest request)
  throws AuthenticationFailureException {

    // The password stored in the session for this group id is passed with each lookup; a null
    // group throws.
    int mgid = ParameterManager.getMediaGroupId(request, -1);
    User user = SessionManager.getUser(request);
    String password = SessionManager.getStoredMediaGroupPassword(request, mgid);
    MediaGroup group = insight.getMediaGroup(mgid, user, password);
    if (group == null) {
      throw new AuthenticationFailureException("Error: access is denied to view this group.");
    }

    return group;
  }

  private MediaGroup getGroupForEditing(HttpServletRequest request)
  throws AuthenticationFailureException {
    // The lookup runs before the null-user check. Access is granted only when both objects exist
    // and the group's owner id equals the user's id.
    User user = SessionManager.getUser(request);
    MediaGroup group = insight.getMediaGroup(
        ParameterManager.getMediaGroupId(request, -1), user);
    if (user == null || group == null || group.getUserId() != user.getId()) {
      throw new AuthenticationFailureException("Error: access is denied to edit this group.");
    }

    return group;
  }

  /**
   * Applies getGroupForEditing's ownership rule to objects that are already loaded, and returns
   * the group unchanged so the caller can assign it in one statement.
   */
  private MediaGroup validateUserGroupForEditing(User user, MediaGroup group)
  throws AuthenticationFailureException {
    if (user == null || group == null || group.getUserId() != user.getId()) {
      throw new AuthenticationFailureException("Error: access is denied to edit this group.");
    }
    return group;
  }

  /**
   * The sort string is a comma-separated list of field names; each name is resolved against the
   * criteria's collection limit, so this must run after that limit is set. A leading "-" is
   * stripped and sets the criteria-wide sort order flag to true: "title,-date" adds title, then
   * sets the flag and adds date. sortByRequest is set once at least one field is added.
   */
  private void addSortFieldsToSeachCriteria(HttpServletRequest request, String sortString, MediaSearchCriteria searchCriteria,  Collection<MediaField> mediaFields){	
    if (sortString != null) {
      String[] fieldNames = StringUtils.split(sortString, ",");
      for (String fieldName : fieldNames) {
        if (StringUtils.isNotEmpty(fieldName)) {
          if (fieldName.startsWith("-")) {
            fieldName = fieldName.substring(1);
            searchCriteria.setSortOrder(true);
          }
          searchCriteria.addSortField(insight.getMediaField(searchCriteria.getCollectionLimit(), fieldName));
          if (!searchCriteria.getSortByRequest()) {
            searchCriteria.setSortByRequest(true);
          }
        }
      }
    } else {
      // Without a sort parameter, a default sort is added only when exactly one collection is in
      // the session context and that entry is non-null.
      if (SessionManager.getCollectionsInContext(request).size() == 1
          && SessionManager.getCollectionsInContext(request).get(0) != null) {
        searchCriteria.addSortField(((MediaCollection) SessionManager.getCollectionsInContext(request).get(0)).getDefaultCollectionSortFields());
      }
    }
  }

  //-------------------- dependency injection setters
  /**
   * Set the {@link InsightFacade}.
   */
  public void setInsight(InsightFacade insight) {

    // Every handler reads this facade on each request.
    this.insight = insight;
  }

  /**
   * Set the groups view path
   */
  public void setMediaGroupsView(String mediaGroupsView) {

    this.mediaGroupsView = mediaGroupsView;

  }

  /**
   * Set the default number of groups to find
   */
  public void setAllGroupsCount(int allGroupsCount) {

    // constructMediaGroups fetches three times this many groups before filtering.
    this.allGroupsCount = allGroupsCount;

  }

  public void setCreateMediaGroupView(String createMediaGroupView) {
    this.createMediaGroupView = createMediaGroupView;
  }

  public void setEditMediaGroupView(String editMediaGroupView) {
    this.editMediaGroupView = editMediaGroupView;
  }
  
  public void setActionTakeView(String actionTakeView) {
    this.actionTakeView = actionTakeView;
  }
  public void setManageMediaGroupView(String manageMediaGroupView) {
    this.manageMediaGroupView = manageMediaGroupView;
  }

  public void setOrganizeMediaGroupView(String organizeMediaGroupView) {
    this.organizeMediaGroupView = organizeMediaGroupView;
  }

  public void setPasswordRequiredView(String passwordRequiredView) {
    this.passwordRequiredView = passwordRequiredView;
  }
  
  public void setMediaExportView(String mediaExportView) {
    this.mediaExportView = mediaExportView;
  }
  
  public void setTotalMediaGroupsView(String totalMediaGroupsView) {
    this.totalMediaGroupsView = totalMediaGroupsView;
  }

  /**
   * All three success views read the same property, so clone, create and edit redirect to the same
   * place unless they are set separately.
   */
  @Value("${mediaGroups.successView}")
  public void setCloneMediaGroupSuccessView(String cloneMediaGroupSuccessView) {
    this.cloneMediaGroupSuccessView = cloneMediaGroupSuccessView;
  }
  
  @Value("${mediaGroups.successView}")
  public void setCreateMediaGroupSuccessView(String createMediaGroupSuccessView) {
    this.createMediaGroupSuccessView = createMediaGroupSuccessView;
  }

  @Value("${mediaGroups.successView}")
  public void setEditMediaGroupSuccessView(String editMediaGroupSuccessView) {

    this.editMediaGroupSuccessView = editMediaGroupSuccessView;

  }
  
  public void setCloneMediaGroupView(String cloneMediaGroupView) {
    this.cloneMediaGroupView = cloneMediaGroupView;
  }


  /**
   * The "goTo" actions append "?mgid=" and the target group id to these paths.
   */
  public void setManageMediaGroupRedirectView(String manageMediaGroupRedirectView) {
    this.manageMediaGroupRedirectView = manageMediaGroupRedirectView;
  }
  public void setOrganizeMediaGroupRedirectView(String organizeMediaGroupRedirectView) {
    this.organizeMediaGroupRedirectView = organizeMediaGroupRedirectView;
  }

}
