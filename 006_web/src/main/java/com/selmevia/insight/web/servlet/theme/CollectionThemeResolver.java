package com.selmevia.insight.web.servlet.theme;

import com.selmevia.insight.core.domain.ExtendedCollectionProperties;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;

import java.security.InvalidParameterException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.util.CollectionUtils;
import org.springframework.web.servlet.theme.SessionThemeResolver;

/**
 * Picks the theme in this order: a theme already in the session, then the requested media's
 * collection, then the single collection in context, then the combined properties when several are
 * in context, and finally the default.
 */
public class CollectionThemeResolver extends SessionThemeResolver {

	@Autowired
	private InsightFacade insight;

	public void setInsight(InsightFacade insight) {
		this.insight = insight;
	}

	@Override
	public String resolveThemeName(HttpServletRequest request) {

		ExtendedCollectionProperties ecp = null;

		// check if a theme is already set in the session
		if (SessionManager.getTheme(request) != null) {
			// A session theme wins outright, so the session's extended collection properties are
			// not refreshed on this path.
			return ThemeNameSupport.resolveThemeName(SessionManager.getTheme(request), request.getServletContext()
					.getResourcePaths("/themes"));
		}

		// check if there is a mediaId in the request
		Media media = null;
		if (ParameterManager.getMediaId(request) != null) {

			try {
				// A failed lookup leaves media null, so resolution falls through to the
				// collections in context.
				media = insight.getMedia(SessionManager.getCredentials(request), ParameterManager.getMediaId(request));
			}
			catch (DataAccessException e) { /* We don't really care about exceptions here */
			}
			catch (InvalidParameterException ie) {
				media = null;
			}

		}

		// if i have a media, then i have a collection that i can simply ask for the theme
		if ((media != null) && (media.getCollection() != null)
				&& (media.getCollection().getExtendedCollectionProperties() != null)) {
			// The else branch also runs when a media was found but has no collection or
			// properties, not only when no media id was given.
			ecp = media.getCollection().getExtendedCollectionProperties();
		}

		// there was no media id to resolve the collection, but maybe other context has a single defined collection
		else {

			List<MediaCollection> mediaCollections = SessionManager.getCollectionsInContext(request);

			// a single collection in context
			if (!CollectionUtils.isEmpty(mediaCollections) && (mediaCollections.size() == 1)) {

				// A null single entry leaves ecp null, which ends in the default lookup.
				if (mediaCollections.get(0) != null) {
					ecp = mediaCollections.get(0).getExtendedCollectionProperties();
				}

			}

			// Multiple collections, so we should use the attributes from all collections
			else if (!CollectionUtils.isEmpty(mediaCollections) && (mediaCollections.size() > 1)) {

				ecp = insight.getAllCollectionsExtendedCollectionProperties();

			}

		}

		// default lookup. if I haven't filled the ecp, then something didn't work, so I'll just grab the default with
		// theme
		if (ecp == null) {
			// ecp.getTheme() is called below without a null check, so this is expected to return
			// non-null.
			ecp = insight.getDefaultExtendedCollectionProperties();
		}

		// store the resolved properties in the session
		SessionManager.setExtendedCollectionProperties(request, ecp);

		// Only names matching a directory under /themes are returned; any other name becomes
		// "modern".
		return ThemeNameSupport.resolveThemeName(ecp.getTheme(), request.getServletContext().getResourcePaths(
				"/themes"));
	}

}
