/*
 * Names each viewer message by an enum constant that carries its dotted message code; the class
 * adds nothing beyond the enum.
 */
package com.selmevia.insight.core;

/** The keys of the viewer's messages (messages*.properties), each with its message code. */
public class MessageManager {

    /**
     * Enum.valueOf finds a constant by its Java name, such as LOGIN_URL, not by its code, such as
     * "login.url"; finding one by code means scanning values().
     */
    public enum MessageKeys {
        IIIF_LOGO_URL("iiif.logo.url"),
        IIIF_MEDIA_DEFAULT_TITLE("iiif.media.default.title"),
        BOOK_ARCHIVE_PROCESSING_FOLDER("book.archive.processing.folder"),
        LOGIN_URL("login.url"),
        PRIVATE_ANNOTATION_EDIT("annotation.edit.private"),
        COLLECTION_LEVEL_ANNOTATION_EDIT("annotation.edit.collectionLevel"),
        NO_MEDIA_COLLECTION_ERROR("search.error.noMediaCollection"),
        INVALID_QUERY_ERROR("search.error.invalidQuery"),
        INSTITUTION_NAME("institution.name"),
        ADDED_IMAGE_FAILED("group.addImage.failed"),
        GROUPS_MOVE_MEDIA_FAILED("groups.moveMedia.failed"),
        GROUPS_MOVE_MEDIA_SUCCESS("groups.moveMedia.success"),
        IMAGE_NOT_FOUND("group.addImage.notFound"),
        GROUPS_PAGE("link.groups.url"),
        PRESENTATIONS_PAGE("link.presentations.url"),
        VIEW_ALL_URL("link.view.all.url"),
        ADDED_IMAGE_SUCCESSFULLY("group.addImage.success"),
        ADDED_IMAGE_FAILED_NOSAVE_TOGROUP("group.addImage.failed.group"),
        ADDED_IMAGE_FAILED_NOSAVE_TODATABASE("group.addImage.failed.database"),
        GROUP_DEFAULT_CHANGE_SUCCESS("group.default.changed"),
        GROUP_NOT_FOUND("group.notFound"),
        ADDED_IMAGE_FAILED_NO_DEFAULT_GROUP("group.addImage.failed.noDefaultGroup"),
        VIEW_DETAIL_URL("link.view.detail.url"),
        COMMON_UNKNOW_OR_INSUFFICIENT_PRIVILEGE("common.error.privilege"),
        NO_MEDIA_FOUND_ERROR("search.error.noMedia"),
        EXPORT_VALIDATION_FAILED("export.error.validation"),
        EXPORT_LIMIT_EXCEEDED("export.error.limit"),
        EXPORT_FAILED("export.error.failed"),
        APPLICATION_CONTEXT("application.context"),
        MEDIA_TEMPLATE_URL("link.media.template.url"),
        MEDIAPROCESSOR_BASE_URL("mediaProcessor.baseUrl"),
        MYMEDIA_MANAGER_URL("myMedia.manager.url"),
        MYMEDIA_ACCESS_ERROR("myMedia.access.error"),
        MYMEDIA_TITLE("myMedia.title"),
        MYMEDIA_NO_MEDIA_FOUND_ERROR("myMedia.error.noMedia"),
        GROUP_NO_MEDIA_FOUND_ERROR("groups.error.noMedia"),
        GROUPS_TITLE("groups.title"),
        GROUPS_DEFAULT_TITLE("groups.defaultTitle"),
        BROWSE_ALL_TITLE("browse.all.title"),
        MYMEDIA_UPDATED_FAILED("myMedia.updated.failed"),
        MYMEDIA_UPDATED_SUCCESSFULLY("myMedia.updated.successfully");

        /**
         * Fixed per constant when the enum is initialised.
         */
        private final String code;

        MessageKeys(String code) {
            this.code = code;
        }

        /**
         * Returns the same string as getValue, so callers may use either.
         */
        public String getCode() {
            return code;
        }

        /** The message code, as the IIIF pages ask for it. */
        public String getValue() {
            return code;
        }
    }
}
