/*
 * Finds the alt text of media records and returns it trimmed, or null when there is none. The
 * value is looked for first among a media's own field values. When that field is missing, the
 * published Solr record is queried through a SolrMediaDAO. `resolve` handles one media at a time,
 * and `resolveAll` sends every remaining id in one Solr query. The DAO comes from a static
 * override when one is set; otherwise it is taken from the web application context of the current
 * request, so the Solr fallback only works inside a servlet request.
 */
package com.selmevia.insight.web.utils;

import com.selmevia.insight.core.domain.Credentials;
import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaField;
import com.selmevia.insight.core.domain.MediaFieldValue;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.search.MediaResult;
import com.selmevia.publisher.common.dao.SolrMediaDAO;
import com.selmevia.publisher.common.domain.PublisherMedia;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.WebApplicationContextUtils;

public final class AltTextSupport {

  public static final String ALT_TEXT_FIELD = "lunaalttext";
  /**
   * Resolves to "_luna_media_custom_lunaalttext"; field matching ignores case, but the Solr field
   * list asks for this exact spelling.
   */
  public static final String LUNA_FIELD_NAME = "_luna_media_custom_" + ALT_TEXT_FIELD;

  private static final Log log = LogFactory.getLog(AltTextSupport.class);
  /**
   * Static and shared by all callers; once set, the request context is never consulted again.
   */
  private static SolrMediaDAO testSolrMediaDAO;

  private AltTextSupport() {
  }

  public static boolean isAltTextField(MediaField field) {
    return field != null && LUNA_FIELD_NAME.equalsIgnoreCase(field.getFieldName());
  }

  /**
   * If the media carries the field but its value is blank, null is returned without trying Solr.
   * An exception in this first stage also ends in null with no fallback.
   */
  public static String resolve(MediaResult media) {
    if (media == null) {
      return null;
    }

    try {
      MediaFieldValue fieldValue = altTextField(media);
      if (fieldValue != null) {
        return normalize(fieldValue.getValue());
      }
    } catch (Exception e) {
      log.debug("Unable to resolve media alt text", e);
      return null;
    }

    // Not on the media itself: fall back to the published Solr record
    Object id = null;

    try {
      id = media.getIdentity();
      if (id == null) {
        return null;
      }

      SolrMediaDAO dao = solrMediaDAO();
      if (dao == null) {
        return null;
      }

      // Solr is looked up by the identity's string form, the same key format `resolveAll` uses.
      PublisherMedia publisherMedia = dao.findByMediaId(String.valueOf(id));
      if (publisherMedia == null) {
        return null;
      }

      return publishedValue(publisherMedia);
    } catch (Exception e) {
      log.warn("Unable to resolve media alt text for " + id + ": " + e.getMessage());
      return null;
    }
  }

  /**
   * Keys are String.valueOf(identity); media without an identity are skipped. Hits from the
   * media's own fields come first in input order, then Solr hits in result order. A duplicate id
   * overwrites the earlier entry, and the lookup set keeps each id only once.
   */
  public static Map<String, String> resolveAll(List<? extends MediaResult> medias) {
    Map<String, String> values = new LinkedHashMap<>();

    if (medias == null || medias.isEmpty()) {
      return values;
    }

    Set<String> missingIds = new LinkedHashSet<>();
    for (MediaResult media : medias) {
      if (media == null) {
        continue;
      }

      try {
        Object id = media.getIdentity();
        if (id == null) {
          continue;
        }

        String mediaId = String.valueOf(id);
        MediaFieldValue fieldValue = altTextField(media);
        if (fieldValue != null) {
          String altText = normalize(fieldValue.getValue());
          if (altText != null) {
            values.put(mediaId, altText);
          }
        } else {
          // Only media with no alt-text field at all are looked up; a blank field yields no entry
          // and no query.
          missingIds.add(mediaId);
        }
      } catch (Exception e) {
        log.debug("Unable to resolve media alt text", e);
      }
    }

    if (missingIds.isEmpty()) {
      return values;
    }

    // Look up all remaining media in a single Solr query
    try {
      SolrMediaDAO dao = solrMediaDAO();
      if (dao == null) {
        return values;
      }

      StringBuilder queryText = new StringBuilder();
      for (String id : missingIds) {
        if (queryText.length() > 0) {
          queryText.append(" OR ");
        }
        // Ids "a:1" and "b" give "id_sortable:a\:1 OR id_sortable:b", because the colon is
        // escaped.
        queryText.append("id_sortable:").append(ClientUtils.escapeQueryChars(id));
      }

      SolrQuery query = new SolrQuery(queryText.toString());
      // One row per distinct id, enough when each id matches a single document.
      query.setRows(missingIds.size());
      query.setFields("id", LUNA_FIELD_NAME);

      QueryResponse response = dao.getSolrServerAdapter().query(query);
      SolrDocumentList results = response == null ? null : response.getResults();
      if (results == null) {
        return values;
      }

      for (SolrDocument document : results) {
        Object id = document.getFieldValue("id");
        // The query filters on id_sortable, but matching uses the stored "id" field; documents
        // whose id is not a requested one are dropped.
        if (id == null || !missingIds.contains(String.valueOf(id))) {
          continue;
        }

        String altText = normalize(document.getFieldValue(LUNA_FIELD_NAME));
        if (altText != null) {
          values.put(String.valueOf(id), altText);
        }
      }
    } catch (Exception e) {
      // On failure, the values already found on the media themselves are still returned.
      log.warn(
          "Unable to resolve media alt text for " + missingIds.size() + " media: " + e.getMessage());
    }

    return values;
  }

  /**
   * The first field value whose field passes isAltTextField wins; null entries are skipped.
   */
  private static MediaFieldValue altTextField(MediaResult media) {
    if (media.getFieldValues() == null) {
      return null;
    }

    for (MediaFieldValue fieldValue : media.getFieldValues()) {
      if (fieldValue != null && isAltTextField(fieldValue.getField())) {
        return fieldValue;
      }
    }

    return null;
  }

  private static String publishedValue(PublisherMedia media) {
    List<String> values = media.getFieldValueList(LUNA_FIELD_NAME);
    // The list form is preferred; the single value is used only when the list is null, and
    // normalize keeps just the first element.
    return normalize(values == null ? media.getFieldValue(LUNA_FIELD_NAME) : values);
  }

  // Overrides the DAO lookup, e.g. in tests
  static void setSolrMediaDAO(SolrMediaDAO solrMediaDAO) {
    testSolrMediaDAO = solrMediaDAO;
  }

  // Takes the DAO from the web application context of the current request, if any
  private static SolrMediaDAO solrMediaDAO() {
    if (testSolrMediaDAO != null) {
      return testSolrMediaDAO;
    }

    RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
    if (!(requestAttributes instanceof ServletRequestAttributes)) {
      return null;
    }

    WebApplicationContext context = WebApplicationContextUtils.getWebApplicationContext(
        ((ServletRequestAttributes) requestAttributes).getRequest().getServletContext());
    if (context == null) {
      return null;
    }

    // A missing bean makes getBean throw; the callers catch this and return null or the partial
    // map.
    return context.getBean("solrMediaDAO", SolrMediaDAO.class);
  }

  // Uses the first element of a collection; blank text becomes null
  private static String normalize(Object value) {
    // For ["  ", "x"] the first element "  " trims to "" and gives null; "x" is never examined. An
    // empty collection also gives null.
    if (value instanceof Collection<?>) {
      Iterator<?> iterator = ((Collection<?>) value).iterator();
      value = iterator.hasNext() ? iterator.next() : null;
    }

    String text = value == null ? null : String.valueOf(value).trim();
    return text == null || text.isEmpty() ? null : text;
  }

    /**
     * Any null argument returns null at once. The fetched Media goes through the single-media
     * resolve, including its Solr fallback.
     */
    public static String resolve(InsightFacade insight, Credentials credentials, Object sesId) {
         if (insight == null || credentials == null || sesId == null) {
            return null;
        }

        try {
            Media media = insight.getMedia(credentials, sesId, true);
            return resolve(media);
        } catch (Exception e) {
            log.debug("Unable to resolve media alt text", e);
            return null;
        }
    }
}
