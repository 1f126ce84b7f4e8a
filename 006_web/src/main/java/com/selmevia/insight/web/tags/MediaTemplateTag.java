/*
 * Builds the URL of the media template page for one media item. It first works out an extension
 * from the media type, source and URLs; restricted media or the transcription reader can override
 * that extension. It then joins the domain, or only the application context, to the template page
 * name from the Spring messageSource and appends the template, view, extension, group, book and
 * viewer parameters. The JSP sets the attributes through the setters, constructUrl reads them, and
 * resetFields clears them after each use. The request attributes "rc",
 * "transcriptionReaderEligible", "hasBookTranscription" and "mediaManagerBookUrl" also feed the
 * result.
 */
package com.selmevia.insight.web.tags;

import com.talrabex.insight.server.util.ArchiveBookManager;
import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.domain.ExternalMedia;
import com.selmevia.insight.core.domain.LunaMedia;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.SharedMediaCollection;
import com.selmevia.insight.core.utils.FileUtils;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.utils.InsightWebUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.MessageSource;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.support.RequestContext;

public class MediaTemplateTag extends BaseURLTag {

	static final long serialVersionUID = 1282339093939012121L;
	/**
	 * Marker for "no specific extension". Extension lookups that return it are cleared so later
	 * fallbacks run, and it is also the last fallback.
	 */
	protected static final String DEFAULT_FILE_EXTENSION = "default";
	protected static final String HTML_FILE_EXTENSION = "html";

	protected Media media;
	protected String templateDirectory;
	protected String defaultFileExtension = DEFAULT_FILE_EXTENSION;
	protected String view;
	/**
	 * Passed through to FileUtils; when it is empty, the two fallback lookups on the largest URL
	 * and on the media are skipped.
	 */
	protected String supportedFileExtensions;
	protected String sourceMediaGroupId;
	protected String viewType;
	protected String viewerType;
	/**
	 * When true, the URL starts at the application context instead of the scheme and domain.
	 */
	protected boolean skipDomain = false;

	protected Log log = LogFactory.getLog(this.getClass());

	/*
	 * element constructed for html template based on provided media
	 */
	@Override
	protected String constructUrl() {
		String toReturn = "";
		String defaultViewerType = null;
		// Without a template directory nothing is built, and the placeholder text in the else
		// branch is returned.
		if (StringUtils.isNotEmpty(templateDirectory)) {
			String extension = "";
			if (media instanceof LunaMedia) {
				log.debug("url:" + ((LunaMedia) media).getLargestUrlAvailable());
				// Books never parse their URL: the extension is "book" unless ArchiveBookManager
				// treats the source as archive media, which gives "archiveBook".
				if (media.getMediaType().equalsIgnoreCase("BOOK")) {
					log.debug(FileUtils.getFileExtension(((LunaMedia) media).getUrlSource()));
					String[] supportedFileExtensions = { "book" };
					if (!ArchiveBookManager.isArchiveMedia(((LunaMedia) media).getUrlSource())) {
						extension = "book";
					} else {
						extension = "archiveBook";
					}

				} else if (StringUtils.isNotEmpty(((LunaMedia) media).getUrlSource())) {
					extension = FileUtils.getMediaFileExtensionFromUrl(((LunaMedia) media).getUrlSource(),
							this.supportedFileExtensions, this.defaultFileExtension);
					log.debug("* extension:" + extension);
					// A lookup that came back as the default marker is cleared so the fallbacks
					// below still get a chance.
					if (extension == this.DEFAULT_FILE_EXTENSION) {
						extension = "";
					}
				}
			} else if (media instanceof ExternalMedia) {

				// Archive images keep the file name in a file= query parameter. The 5 skips past
				// "file=", and the extension is read up to the next & or the end; for
				// "...?file=a.jpg&s=1" the text looked up is "a.jpg".
				if("Archive".equals(((ExternalMedia) media).getMediaSource()) && media.isImage()) {
					String url = media.getLargestUrlAvailable();
					// This assumes url contains the file name.
					int startOfFileParam = url.indexOf("file=") + 5;
					int endOfFileParam = url.indexOf("&", startOfFileParam);
					if (endOfFileParam > -1) {
						extension = FileUtils.getMediaFileExtensionFromUrl(
							url.substring(startOfFileParam, endOfFileParam), this.supportedFileExtensions,
							this.defaultFileExtension);
					}
					else {
						extension = FileUtils.getMediaFileExtensionFromUrl(url.substring(startOfFileParam),
							this.supportedFileExtensions, this.defaultFileExtension);
					}
				}
				else if("Luna".equals(((ExternalMedia) media).getMediaSource()) && media.isImage()) {
					// Luna-sourced external images get jp2 without any URL parsing.
					extension = "jp2";
				}
				// Any ExternalMedia gets this viewer type, but it is used only when no viewerType
				// attribute was set.
				defaultViewerType = "default";
			}

			// no extension yet - try the largest url available on the media
			if (media != null && StringUtils.isEmpty(extension)
					&& StringUtils.isNotEmpty(this.supportedFileExtensions)) {
				extension = FileUtils.getMediaFileExtensionFromUrl(media.getLargestUrlAvailable(),
						this.supportedFileExtensions, this.defaultFileExtension);
				log.debug("** extension:" + extension);
				if (extension == this.DEFAULT_FILE_EXTENSION) {
					extension = "";
				}

			}

			// still no extension - determine it from the media itself against the
			// supported extensions
			if (media != null && StringUtils.isEmpty(extension)
					&& StringUtils.isNotEmpty(this.supportedFileExtensions)) {
				extension = FileUtils.getMediaFileExtensionFromUrl(media, this.supportedFileExtensions,
						this.defaultFileExtension);
				log.debug("*** extension:" + extension);
			}

			// restricted media are marked with the extension value of restricted.
			if (TranscriptionRouting.isRestricted(media)) {
				extension = "restricted";
			}

			if (StringUtils.isEmpty(extension)) {
				extension = this.DEFAULT_FILE_EXTENSION;
			}

			// construct the url
			String appContext = getApplicationContext();
			HttpServletRequest request = getRequest();
			// Only a Boolean TRUE counts; a missing attribute or the string "true" leaves this
			// false.
			Object eligibleAttr = request.getAttribute("transcriptionReaderEligible");	
			boolean transcriptionReaderEligible = Boolean.TRUE.equals(eligibleAttr);
			// The transcription reader replaces the extension. It also makes the mediaId and
			// collection parameters below get added even when the media is not a book.
			if (TranscriptionRouting.shouldRouteToTranscriptionReader(
					transcriptionReaderEligible, extension, media != null && media.isImage(),
					media instanceof ExternalMedia)) {
				extension = "bookReaderTranscription";
			}
			// The "rc" attribute must be present and be a RequestContext. Its web context supplies
			// the messageSource bean that holds the template page name.
			RequestContext requestContext = (RequestContext) request.getAttribute("rc");
			WebApplicationContext webContext = requestContext.getWebApplicationContext();
			MessageSource messageSource = (MessageSource) webContext.getBean("messageSource");
			if (!skipDomain) {
				String domain = getSchemeAndDomain(request);
				toReturn = InsightWebUtils.constructMediaTemplateUrl(domain, appContext, messageSource);
			} else {
				// The template page name is looked up with no arguments and a null locale, then
				// appended directly to the application context.
				String page = messageSource.getMessage(MessageManager.MessageKeys.MEDIA_TEMPLATE_URL.getValue(), null,
						null);
				toReturn = appContext + page;
			}

			// add the params
			toReturn += "?" + ParameterManager.ParamNames.mediaTemplate + "=" + "1";
			// Values are concatenated as they are, without URL encoding; only mediaManagerBookUrl
			// below is encoded.
			toReturn += "&" + ParameterManager.ParamNames.tpath + "=" + this.templateDirectory;
			toReturn += "&" + ParameterManager.ParamNames.view + "=" + this.view;
			toReturn += "&" + ParameterManager.ParamNames.ext + "=" + extension;
			toReturn += "&" + ParameterManager.ParamNames.mgid + "=" + this.sourceMediaGroupId;
			Object hasBookTranscription = request.getAttribute("hasBookTranscription");
			// Request attributes set before the tag runs are passed on only when present.
			if (hasBookTranscription != null) {
				toReturn += "&hasBookTranscription=" + hasBookTranscription;
			}
			Object mediaManagerBookUrl = request.getAttribute("mediaManagerBookUrl");
			if (mediaManagerBookUrl != null && StringUtils.isNotEmpty(mediaManagerBookUrl.toString())) {
				try {
					// Encoded because the value is itself a URL placed inside this query string.
					toReturn += "&mediaManagerBookUrl=" + URLEncoder.encode(mediaManagerBookUrl.toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
			}
			// Books and transcription-reader pages need the media id. They also get the collection
			// id as lc when it is not blank.
			if (media != null 
					&& (media.isBook() || "bookReaderTranscription".equals(extension))) {
				toReturn += "&" + ParameterManager.ParamNames.mediaId + "=" + media.getIdentity();
				if (media.getCollection() != null && StringUtils.isNotBlank(media.getCollection().getId())) {
					toReturn += "&" + ParameterManager.ParamNames.lc + "=" + media.getCollection().getId();
				}
				toReturn += "&bookReaderDebug=1";
				log.debug("LUNA_BOOK_READER_DEBUG MediaTemplateTag mediaId=" + media.getIdentity()
						+ " collectionId=" + (media.getCollection() != null ? media.getCollection().getId() : null)
						+ " requestHasBookTranscription=" + hasBookTranscription
						+ " viewerType=" + viewerType
						+ " templateUrl=" + toReturn);
			}

			// A null viewType adds nothing, but an empty one still adds the parameter.
			if (this.viewType != null) {
				toReturn += "&" + ParameterManager.ParamNames.viewType + "=" + this.viewType;
			}

			// Viewer type order: the tag attribute, then the ExternalMedia default, then mirador
			// for images in a SharedMediaCollection.
			if (StringUtils.isNotEmpty(viewerType)) {
				toReturn += "&" + ParameterManager.ParamNames.viewerType + "=" + this.viewerType;
			}
			else if (StringUtils.isNotEmpty(defaultViewerType)) {
				toReturn += "&" + ParameterManager.ParamNames.viewerType + "=" + defaultViewerType;
			}
			else if (media != null && ((media.isImage() && media.getCollection() instanceof SharedMediaCollection) 
					|| StringUtils.equalsIgnoreCase(viewerType, "mirador"))) {
				toReturn += "&" + ParameterManager.ParamNames.viewerType + "=" + "mirador";
			}
		} else {
			toReturn = "???Missing Values for template url???";
		}

		return toReturn;
	}

	/**
	 * override to use appropriate message source from request
	 */
	@Override
	protected String getMessage(MessageManager.MessageKeys messageKey) {
		return WebMessageManager.getMessage(messageKey, getRequest());
	}

	@Override
	protected HttpServletRequest getRequest(){
		return (HttpServletRequest) pageContext.getRequest();
	}

	@Override
	protected void resetFields() {
		// Every attribute goes back to its initial value, so the next use of this tag instance
		// starts clean.
		this.media = null;
		this.templateDirectory = null;
		this.defaultFileExtension = this.DEFAULT_FILE_EXTENSION;
		this.view = null;
		this.supportedFileExtensions = null;
		this.sourceMediaGroupId = null;
		this.viewType = null;
		this.viewerType = null;
		this.skipDomain = false;
	}

	public Media getMedia() {
		return this.media;
	}

	public void setMedia(final Media media) {
		this.media = media;
	}

	public String getTemplateDirectory() {
		return this.templateDirectory;
	}

	public void setTemplateDirectory(final String templateDirectory) {
		this.templateDirectory = templateDirectory;
	}

	public String getSupportedFileExtensions() {
		return supportedFileExtensions;
	}

	public void setSupportedFileExtensions(String supportedFileExtensions) {
		this.supportedFileExtensions = supportedFileExtensions;
	}

	public String getDefaultFileExtension() {
		return defaultFileExtension;
	}

	public void setDefaultFileExtension(String defaultFileExtension) {
		this.defaultFileExtension = defaultFileExtension;
	}

	public String getSourceMediaGroupId() {
		return sourceMediaGroupId;
	}

	public void setSourceMediaGroupId(String mgid) {
		this.sourceMediaGroupId = mgid;
	}

	public String getView() {
		return this.view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getViewType() {
		return this.viewType;
	}

	public void setViewType(final String viewType) {
		this.viewType = viewType;
	}


	/**
	 * Only the exact string "true" turns skipDomain on; any other value, including "TRUE", turns
	 * it off.
	 */
	public void setSkipDomain(String skip){
		if(skip.equals("true")) {
			skipDomain = true;
		}
		else {
			skipDomain = false;
		}
	}

	public void setViewerType(String viewerType) {
		this.viewerType = viewerType;
	}
}
