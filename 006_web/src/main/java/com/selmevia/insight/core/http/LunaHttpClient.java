package com.selmevia.insight.core.http;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.fasterxml.jackson.dataformat.xml.deser.FromXmlParser;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.SharedMediaCollection;
import com.selmevia.publisher.common.domain.PublisherMedia;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.xml.MappingJackson2XmlHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Client of the Luna media server. login() signs in with a form post and keeps the session cookie
 * the server sets; every later call sends it. Collections, media records and annotations travel
 * as XML. Ids are added to a URL as its last path segment.
 */
public class LunaHttpClient {
    private final RestTemplate restTemplate;
    private String sessionCookie;

    public LunaHttpClient(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
        // Replies are read leniently: unknown elements are skipped, empty ones read as null and a
        // single element fills a list.
        XmlMapper xmlMapper = new XmlMapper();
        xmlMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        xmlMapper.enable(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY);
        xmlMapper.enable(FromXmlParser.Feature.EMPTY_ELEMENT_AS_NULL);
        List<HttpMessageConverter<?>> converters = new ArrayList<HttpMessageConverter<?>>();
        for (HttpMessageConverter<?> converter : restTemplate.getMessageConverters()) {
            converters.add(converter instanceof MappingJackson2XmlHttpMessageConverter
                    ? new MappingJackson2XmlHttpMessageConverter(xmlMapper) : converter);
        }
        restTemplate.setMessageConverters(converters);
    }

    /** True when the server accepted the credentials and set a session cookie. */
    public boolean login(String loginUrl, String username, String password) {
        MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        form.add("username", username);
        form.add("password", password);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        try {
            ResponseEntity<String> response = restTemplate.postForEntity(loginUrl, new HttpEntity<Object>(form, headers), String.class);
            List<String> cookies = response.getHeaders().get(HttpHeaders.SET_COOKIE);
            if (cookies == null || cookies.isEmpty()) {
                return false;
            }
            sessionCookie = cookies.get(0).split(";", 2)[0];
            return true;
        } catch (RestClientException e) {
            return false;
        }
    }

    public MediaCollection postForMediaCollection(String url, MediaCollection mediaCollection) {
        return send(url, HttpMethod.POST, mediaCollection, null, SharedMediaCollection.class);
    }

    public PublisherMedia postForMediaRecord(String url, PublisherMedia media) {
        return send(url, HttpMethod.POST, media, null, PublisherMedia.class);
    }

    public String postForMediaRecords(String url, Object mediaRecords) {
        return send(url, HttpMethod.POST, mediaRecords, null, String.class);
    }

    /** Posts an XML text as it is, with the given extra headers, and reads the reply as type. */
    public <T> T postForXml(String url, String xml, HttpHeaders headers, Class<T> type) {
        return send(url, HttpMethod.POST, xml, headers, type);
    }

    public void put(String url, Object body) {
        send(url, HttpMethod.PUT, body, null, String.class);
    }

    public void deleteCollection(String url, String collectionId) {
        send(withId(url, collectionId), HttpMethod.DELETE, null, null, String.class);
    }

    /** mediaIds is one media id or several joined by commas. */
    public void deleteRecord(String url, String mediaIds) {
        send(withId(url, mediaIds), HttpMethod.DELETE, null, null, String.class);
    }

    public void deleteRecordsByCollection(String url, String collectionId) {
        send(withId(url, collectionId), HttpMethod.DELETE, null, null, String.class);
    }

    /** The number of media records the server holds for the collection, or null when it gives none. */
    public Long getMediaCount(String url, String collectionId) {
        String count = send(withId(url, collectionId), HttpMethod.GET, null, null, String.class);
        return count == null || count.trim().isEmpty() ? null : Long.valueOf(count.trim());
    }

    private URI withId(String url, String id) {
        return UriComponentsBuilder.fromHttpUrl(url).pathSegment(id).build().encode().toUri();
    }

    private <T> T send(String url, HttpMethod method, Object body, HttpHeaders extraHeaders, Class<T> type) {
        return send(URI.create(url), method, body, extraHeaders, type);
    }

    private <T> T send(URI url, HttpMethod method, Object body, HttpHeaders extraHeaders, Class<T> type) {
        HttpHeaders headers = new HttpHeaders();
        if (body != null) {
            headers.setContentType(MediaType.APPLICATION_XML);
        }
        if (sessionCookie != null) {
            headers.add(HttpHeaders.COOKIE, sessionCookie);
        }
        if (extraHeaders != null) {
            headers.addAll(extraHeaders);
        }
        return restTemplate.exchange(url, method, new HttpEntity<Object>(body, headers), type).getBody();
    }
}
