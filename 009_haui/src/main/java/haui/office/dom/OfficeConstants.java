/*
 * Declares the OpenDocument XML vocabulary as string constants: namespace URIs, their customary
 * prefixes, and the local names of elements and then of attributes. Each name constant holds only
 * the local part. The token before ELEMENT or ATTRIBUTE in its identifier tells which namespace
 * constant it pairs with, so TABLE_ROW_TABLE_ELEMENT goes with TABLE_NS to mean table:table-row.
 * Many local names repeat across namespaces, so a name alone does not identify a node. There are
 * no methods and no state; every field is a compile-time constant that referencing classes copy in
 * when they are compiled.
 */
package haui.office.dom;

/**
 * Interface fields are implicitly public, static and final, so the modifiers written on each field
 * below add nothing. A class can implement the interface to use the names unqualified, or write
 * OfficeConstants.TEXT_NS. Either way the values are compile-time constants, so a changed value
 * reaches other classes only after they are recompiled too.
 */
public interface OfficeConstants {
    /**
     * Namespace-aware matching compares this URI, not a prefix. An element written as o:body, in a
     * document that binds o to this URI, is still the office body element; comparing the text
     * before the colon with OFFICE_PREFIX would miss it.
     */
    public static final String OFFICE_NS = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

    /**
     * Prefixes are only customary: XML lets a document bind any prefix to a URI. This value
     * therefore serves for writing qualified names such as office:document-content, while reading
     * should compare OFFICE_NS. The same holds for every *_PREFIX constant below.
     */
    public static final String OFFICE_PREFIX = "office";

    /*element name*/

    public static final String DOCUMENT_OFFICE_ELEMENT = "document";

    public static final String DOCUMENT_CONTENT_OFFICE_ELEMENT = "document-content";

    public static final String DOCUMENT_STYLES_OFFICE_ELEMENT = "document-styles";

    public static final String DOCUMENT_META_OFFICE_ELEMENT = "document-meta";

    public static final String DOCUMENT_SETTINGS_OFFICE_ELEMENT = "document-settings";

    /**
     * office:meta wraps the document properties. Its children come from META_NS and DC_NS, for
     * example dc:title and meta:creation-date, declared further down. META_PREFIX is also "meta",
     * so the wrapper and its children share that text but sit in different namespaces.
     */
    public static final String META_OFFICE_ELEMENT = "meta";

    /**
     * office:body holds a single content-class element chosen by the kind of document: text,
     * spreadsheet, drawing, presentation, chart or image. Their local names appear later as
     * TEXT_OFFICE_ELEMENT and its neighbours, so the document kind is read from that one child.
     */
    public static final String BODY_OFFICE_ELEMENT = "body";

    /**
     * office:settings holds config:config-item-set groups. Its local name equals
     * SETTINGS_PRESENTATION_ELEMENT, so only the namespace tells the application settings block
     * apart from the slide show settings.
     */
    public static final String SETTINGS_OFFICE_ELEMENT = "settings";

    /**
     * Namespace for application settings, stored as a tree of named sets and typed items rather
     * than as document content; a consumer can ignore it without changing what the document shows.
     */
    public static final String CONFIG_NS = "urn:oasis:names:tc:opendocument:xmlns:config:1.0";

    public static final String CONFIG_PREFIX = "config";

    /**
     * A config-item-set groups its children under a config:name. A config-item carries its value
     * as text and says how to read it in config:type, such as boolean, int, string or
     * base64Binary, so the text "1" means different things under int and under string.
     */
    public static final String CONFIG_ITEM_SET_CONFIG_ELEMENT = "config-item-set";

    public static final String CONFIG_ITEM_CONFIG_ELEMENT = "config-item";

    /**
     * The indexed map holds entries addressed by their position, and the named map holds entries
     * told apart by config:name. Both contain config-item-map-entry elements, which may in turn
     * hold items, sets and further maps.
     */
    public static final String CONFIG_ITEM_MAP_INDEXED_CONFIG_ELEMENT = "config-item-map-indexed";

    public static final String CONFIG_ITEM_MAP_ENTRY_CONFIG_ELEMENT = "config-item-map-entry";

    public static final String CONFIG_ITEM_MAP_NAMED_CONFIG_ELEMENT = "config-item-map-named";

    /**
     * office:scripts holds one office:script per scripting language, told apart by
     * script:language. Macros bound to events are listed separately, under the event-listener
     * names declared later.
     */
    public static final String SCRIPTS_OFFICE_ELEMENT = "scripts";

    public static final String SCRIPT_OFFICE_ELEMENT = "script";

    /**
     * Holds the style:font-face declarations. Style attributes such as style:font-name refer to a
     * declaration by its style:name, so renaming a font face means updating every reference to it.
     */
    public static final String FONT_FACE_DECLS_OFFICE_ELEMENT = "font-face-decls";

    /**
     * Common styles are the named styles a user chooses. Automatic styles are generated for
     * particular content and may appear in both the content part and the styles part. Master
     * styles hold the master pages that lay out pages.
     */
    public static final String STYLES_OFFICE_ELEMENT = "styles";

    public static final String AUTOMATIC_STYLES_OFFICE_ELEMENT = "automatic-styles";

    public static final String MASTER_STYLES_OFFICE_ELEMENT = "master-styles";

    /**
     * Dublin Core element namespace, used for metadata such as title, creator and date. Unlike
     * most namespaces here it is not an OpenDocument URN, so code that picks out OpenDocument
     * namespaces by their URN prefix would not catch it.
     */
    public static final String DC_NS = "http://purl.org/dc/elements/1.1/";

    public static final String DC_PREFIX = "dc";

    /**
     * dc:creator names whoever last edited the document, while INITIAL_CREATOR_META_ELEMENT names
     * the first author. Likewise dc:date holds the last modification time, which is separate from
     * meta:creation-date.
     */
    public static final String CREATOR_DC_ELEMENT = "creator";

    public static final String DATE_DC_ELEMENT = "date";

    /**
     * Namespace for the text vocabulary: paragraphs, headings, lists, sections, fields, indexes
     * and change tracking in word-processing content.
     */
    public static final String TEXT_NS = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

    public static final String TEXT_PREFIX = "text";

    /**
     * A heading paragraph whose depth is given by text:outline-level. Outline level 2 marks a
     * second-level heading, which a table of contents built from outline levels places under the
     * preceding level-1 heading.
     */
    public static final String H_TEXT_ELEMENT = "h";

    /**
     * text:number holds a list or heading number as already rendered, for example "2.1.", so a
     * reader can show it without recomputing it. The same text "number" is also NUMBER_PREFIX,
     * NUMBER_NUMBER_ELEMENT and NUMBER_FORM_ELEMENT.
     */
    public static final String NUMBER_TEXT_ELEMENT = "number";

    public static final String P_TEXT_ELEMENT = "p";

    /**
     * A page sequence contains text:page elements, each naming its master page through
     * text:master-page-name. PAGE_DRAW_ELEMENT has the same local name, so text:page and draw:page
     * differ only by namespace.
     */
    public static final String PAGE_SEQUENCE_TEXT_ELEMENT = "page-sequence";

    public static final String PAGE_TEXT_ELEMENT = "page";

    /**
     * A text:list contains text:list-item and text:list-header children. A header takes a place in
     * the list but carries no number, so in a list of header, item, item the two items are
     * numbered 1 and 2.
     */
    public static final String LIST_TEXT_ELEMENT = "list";

    public static final String LIST_ITEM_TEXT_ELEMENT = "list-item";

    public static final String LIST_HEADER_TEXT_ELEMENT = "list-header";

    /**
     * A paragraph numbered as if it stood in a list without being nested in one; its level comes
     * from text:level rather than from how deeply it is nested.
     */
    public static final String NUMBERED_PARAGRAPH_TEXT_ELEMENT = "numbered-paragraph";

    /**
     * A section can be filled from elsewhere through a nested section-source. The section-source
     * names the linked document with xlink:href, the part of it with text:section-name, and the
     * import filter with text:filter-name.
     */
    public static final String SECTION_TEXT_ELEMENT = "section";

    public static final String SECTION_SOURCE_TEXT_ELEMENT = "section-source";

    /**
     * In text content, each changed-region holds one insertion, deletion or format-change record
     * and is referenced by text:change-id from marks in the text. TRACKED_CHANGES_TABLE_ELEMENT
     * has the same local name and is used for spreadsheet change tracking.
     */
    public static final String TRACKED_CHANGES_TEXT_ELEMENT = "tracked-changes";

    public static final String CHANGED_REGION_TEXT_ELEMENT = "changed-region";

    /**
     * The singular declarations live inside their plural containers, declared later as
     * VARIABLE_DECLS_TEXT_ELEMENT and its neighbours. Singular and plural names differ only by a
     * trailing "s", so mixing them up still gives a valid-looking string.
     */
    public static final String VARIABLE_DECL_TEXT_ELEMENT = "variable-decl";

    public static final String USER_FIELD_DECL_TEXT_ELEMENT = "user-field-decl";

    public static final String SEQUENCE_DECL_TEXT_ELEMENT = "sequence-decl";

    /**
     * An index body holds the generated text of an index and may start with an index-title.
     * Regenerating an index replaces the body, while the source element keeps the settings used to
     * regenerate it.
     */
    public static final String INDEX_BODY_TEXT_ELEMENT = "index-body";

    public static final String INDEX_TITLE_TEXT_ELEMENT = "index-title";

    /**
     * Each index kind follows one pattern of three names: the index element, its -source element
     * holding the generation settings, and -entry-template elements, one per outline level, that
     * lay out an entry. The table of contents is the first of seven such kinds.
     */
    public static final String TABLE_OF_CONTENT_TEXT_ELEMENT = "table-of-content";

    public static final String TABLE_OF_CONTENT_SOURCE_TEXT_ELEMENT = "table-of-content-source";

    public static final String TABLE_OF_CONTENT_ENTRY_TEMPLATE_TEXT_ELEMENT = "table-of-content-entry-template";

    /**
     * An illustration index collects captions selected by text:caption-sequence-name.
     * text:caption-sequence-format chooses whether an entry shows the whole caption, the category
     * and number, or the caption text only.
     */
    public static final String ILLUSTRATION_INDEX_TEXT_ELEMENT = "illustration-index";

    public static final String ILLUSTRATION_INDEX_SOURCE_TEXT_ELEMENT = "illustration-index-source";

    public static final String ILLUSTRATION_INDEX_ENTRY_TEMPLATE_TEXT_ELEMENT = "illustration-index-entry-template";

    public static final String TABLE_INDEX_TEXT_ELEMENT = "table-index";

    public static final String TABLE_INDEX_SOURCE_TEXT_ELEMENT = "table-index-source";

    public static final String TABLE_INDEX_ENTRY_TEMPLATE_TEXT_ELEMENT = "table-index-entry-template";

    /**
     * The object index draws on embedded objects. The use-*-objects attributes declared later
     * choose which kinds, such as chart, draw, math or spreadsheet objects, are included.
     */
    public static final String OBJECT_INDEX_TEXT_ELEMENT = "object-index";

    public static final String OBJECT_INDEX_SOURCE_TEXT_ELEMENT = "object-index-source";

    public static final String OBJECT_INDEX_ENTRY_TEMPLATE_TEXT_ELEMENT = "object-index-entry-template";

    public static final String USER_INDEX_TEXT_ELEMENT = "user-index";

    public static final String USER_INDEX_SOURCE_TEXT_ELEMENT = "user-index-source";

    public static final String USER_INDEX_ENTRY_TEMPLATE_TEXT_ELEMENT = "user-index-entry-template";

    /**
     * The alphabetical index also has an auto-mark-file element. It points to a concordance file
     * whose words become index marks automatically.
     */
    public static final String ALPHABETICAL_INDEX_TEXT_ELEMENT = "alphabetical-index";

    public static final String ALPHABETICAL_INDEX_SOURCE_TEXT_ELEMENT = "alphabetical-index-source";

    public static final String ALPHABETICAL_INDEX_AUTO_MARK_FILE_TEXT_ELEMENT = "alphabetical-index-auto-mark-file";

    public static final String ALPHABETICAL_INDEX_ENTRY_TEMPLATE_TEXT_ELEMENT = "alphabetical-index-entry-template";

    /**
     * Bibliography entries come from text:bibliography-mark fields in the text. One entry template
     * per bibliography type lays out the fields that text:bibliography-data-field selects.
     */
    public static final String BIBLIOGRAPHY_TEXT_ELEMENT = "bibliography";

    public static final String BIBLIOGRAPHY_SOURCE_TEXT_ELEMENT = "bibliography-source";

    public static final String BIBLIOGRAPHY_ENTRY_TEMPLATE_TEXT_ELEMENT = "bibliography-entry-template";

    /**
     * index-source-styles groups index-source-style elements per outline level. Each names a
     * paragraph style whose paragraphs enter the index at that level, which happens when
     * text:use-index-source-styles is true.
     */
    public static final String INDEX_SOURCE_STYLES_TEXT_ELEMENT = "index-source-styles";

    public static final String INDEX_SOURCE_STYLE_TEXT_ELEMENT = "index-source-style";

    public static final String INDEX_TITLE_TEMPLATE_TEXT_ELEMENT = "index-title-template";

    /**
     * The index-entry-* names are the pieces of an entry template, taken in document order. A
     * typical table of contents template reads chapter number, entry text, tab stop, page number,
     * which gives lines like "1.2 Scope ..... 7".
     */
    public static final String INDEX_ENTRY_CHAPTER_TEXT_ELEMENT = "index-entry-chapter";

    public static final String INDEX_ENTRY_TEXT_TEXT_ELEMENT = "index-entry-text";

    public static final String INDEX_ENTRY_PAGE_NUMBER_TEXT_ELEMENT = "index-entry-page-number";

    public static final String INDEX_ENTRY_SPAN_TEXT_ELEMENT = "index-entry-span";

    public static final String INDEX_ENTRY_BIBLIOGRAPHY_TEXT_ELEMENT = "index-entry-bibliography";

    /**
     * A tab stop piece sets its kind with style:type and, for left tabs, its offset with
     * style:position. style:leader-char fills the gap, which is how the dots in a table of
     * contents line appear.
     */
    public static final String INDEX_ENTRY_TAB_STOP_TEXT_ELEMENT = "index-entry-tab-stop";

    /**
     * Link start and link end enclose the pieces between them in a hyperlink to the indexed place,
     * so an end placed before its start leaves no clickable span.
     */
    public static final String INDEX_ENTRY_LINK_START_TEXT_ELEMENT = "index-entry-link-start";

    public static final String INDEX_ENTRY_LINK_END_TEXT_ELEMENT = "index-entry-link-end";

    /**
     * Namespace for the spreadsheet vocabulary. It is also used for tables inside text documents,
     * so the same table:table element serves both.
     */
    public static final String TABLE_NS = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

    public static final String TABLE_PREFIX = "table";

    /**
     * The table element's local name equals TABLE_PREFIX, which gives the qualified name
     * table:table. TABLE_TABLE_ATTRIBUTE is "table" as well; it is used in change-tracking
     * addresses.
     */
    public static final String TABLE_TABLE_ELEMENT = "table";

    public static final String TABLE_ROW_TABLE_ELEMENT = "table-row";

    /**
     * A covered cell fills a grid position hidden by a spanning cell, so that column positions
     * stay aligned. A cell spanning three columns is followed in its row by two covered-table-cell
     * elements.
     */
    public static final String TABLE_CELL_TABLE_ELEMENT = "table-cell";

    public static final String COVERED_TABLE_CELL_TABLE_ELEMENT = "covered-table-cell";

    /**
     * Column elements describe widths and default styles, not content. One element with
     * table:number-columns-repeated="4" stands for four identical columns, so counting elements
     * can give fewer than the table's real columns.
     */
    public static final String TABLE_COLUMN_TABLE_ELEMENT = "table-column";

    /**
     * Header columns and header rows repeat on every printed page. The plain columns and rows
     * wrappers, and the groups, which may nest and collapse, carry the outline structure without
     * changing cell order.
     */
    public static final String TABLE_HEADER_COLUMNS_TABLE_ELEMENT = "table-header-columns";

    public static final String TABLE_COLUMNS_TABLE_ELEMENT = "table-columns";

    public static final String TABLE_COLUMN_GROUP_TABLE_ELEMENT = "table-column-group";

    public static final String TABLE_HEADER_ROWS_TABLE_ELEMENT = "table-header-rows";

    public static final String TABLE_ROWS_TABLE_ELEMENT = "table-rows";

    public static final String TABLE_ROW_GROUP_TABLE_ELEMENT = "table-row-group";

    /**
     * A linked table copies its cells from another document named by xlink:href. table:table-name
     * chooses the sheet, and table:mode chooses whether formulas or only results are copied.
     */
    public static final String TABLE_SOURCE_TABLE_ELEMENT = "table-source";

    /**
     * A scenario marks a table as an alternative set of values for ranges in the preceding sheet.
     * It is described by scenario attributes declared later, such as table:scenario-ranges and
     * table:is-active.
     */
    public static final String SCENARIO_TABLE_ELEMENT = "scenario";

    public static final String SHAPES_TABLE_ELEMENT = "shapes";

    public static final String CELL_RANGE_SOURCE_TABLE_ELEMENT = "cell-range-source";

    /**
     * The detective group records auditing: it holds the traced operations and highlighted ranges
     * of a sheet. Each operation records its table:name and its table:index in execution order.
     */
    public static final String DETECTIVE_TABLE_ELEMENT = "detective";

    public static final String OPERATION_TABLE_ELEMENT = "operation";

    public static final String HIGHLIGHTED_RANGE_TABLE_ELEMENT = "highlighted-range";

    /**
     * Calculation settings hold rules for the whole document. null-date sets the day counted as
     * zero for date serial numbers. iteration allows circular references, stopping after
     * table:steps rounds or once results change by less than table:maximum-difference.
     */
    public static final String CALCULATION_SETTINGS_TABLE_ELEMENT = "calculation-settings";

    public static final String NULL_DATE_TABLE_ELEMENT = "null-date";

    public static final String ITERATION_TABLE_ELEMENT = "iteration";

    /**
     * Validations are defined once here and referenced by name from cells through
     * table:content-validation-name. Each can show a help message on entry, and an error message
     * or macro when input fails table:condition.
     */
    public static final String CONTENT_VALIDATIONS_TABLE_ELEMENT = "content-validations";

    public static final String CONTENT_VALIDATION_TABLE_ELEMENT = "content-validation";

    public static final String HELP_MESSAGE_TABLE_ELEMENT = "help-message";

    public static final String ERROR_MESSAGE_TABLE_ELEMENT = "error-message";

    public static final String ERROR_MACRO_TABLE_ELEMENT = "error-macro";

    /**
     * Label ranges mark cells that name the rows or columns of a data range, with
     * table:orientation telling which, so formulas can use the labels instead of cell addresses.
     */
    public static final String LABEL_RANGES_TABLE_ELEMENT = "label-ranges";

    public static final String LABEL_RANGE_TABLE_ELEMENT = "label-range";

    /**
     * Named expressions hold named ranges and named formulas. A named range is evaluated relative
     * to table:base-cell-address, so a relative reference inside it moves with the cell that uses
     * it.
     */
    public static final String NAMED_EXPRESSIONS_TABLE_ELEMENT = "named-expressions";

    public static final String NAMED_RANGE_TABLE_ELEMENT = "named-range";

    public static final String NAMED_EXPRESSION_TABLE_ELEMENT = "named-expression";

    /**
     * A database range names a block of cells. It may take its data from SQL, a database table or
     * a query, and may then hold sort, filter and subtotal rules that apply to that block.
     */
    public static final String DATABASE_RANGES_TABLE_ELEMENT = "database-ranges";

    public static final String DATABASE_RANGE_TABLE_ELEMENT = "database-range";

    public static final String DATABASE_SOURCE_SQL_TABLE_ELEMENT = "database-source-sql";

    public static final String DATABASE_SOURCE_TABLE_TABLE_ELEMENT = "database-source-table";

    public static final String DATABASE_SOURCE_QUERY_TABLE_ELEMENT = "database-source-query";

    /**
     * A sort lists sort-by keys in priority order, so the second key only orders rows whose first
     * key values are equal. Subtotal rules group rows by one field and add a total per group.
     */
    public static final String SORT_TABLE_ELEMENT = "sort";

    public static final String SORT_BY_TABLE_ELEMENT = "sort-by";

    public static final String SUBTOTAL_RULES_TABLE_ELEMENT = "subtotal-rules";

    public static final String SORT_GROUPS_TABLE_ELEMENT = "sort-groups";

    public static final String SUBTOTAL_RULE_TABLE_ELEMENT = "subtotal-rule";

    public static final String SUBTOTAL_FIELD_TABLE_ELEMENT = "subtotal-field";

    /**
     * Filter conditions nest under filter-and and filter-or. A filter-and with two conditions
     * keeps only rows that meet both, while a filter-or keeps rows that meet either.
     */
    public static final String FILTER_TABLE_ELEMENT = "filter";

    public static final String FILTER_AND_TABLE_ELEMENT = "filter-and";

    public static final String FILTER_OR_TABLE_ELEMENT = "filter-or";

    public static final String FILTER_CONDITION_TABLE_ELEMENT = "filter-condition";

    /**
     * The data-pilot names describe pivot tables: the table, its source range or service, its
     * fields with their orientation, and per field the levels, subtotals, members, display, sort
     * and layout settings, and groups.
     */
    public static final String DATA_PILOT_TABLES_TABLE_ELEMENT = "data-pilot-tables";

    public static final String DATA_PILOT_TABLE_TABLE_ELEMENT = "data-pilot-table";

    public static final String SOURCE_CELL_RANGE_TABLE_ELEMENT = "source-cell-range";

    public static final String SOURCE_SERVICE_TABLE_ELEMENT = "source-service";

    public static final String DATA_PILOT_FIELD_TABLE_ELEMENT = "data-pilot-field";

    public static final String DATA_PILOT_LEVEL_TABLE_ELEMENT = "data-pilot-level";

    public static final String DATA_PILOT_SUBTOTALS_TABLE_ELEMENT = "data-pilot-subtotals";

    public static final String DATA_PILOT_SUBTOTAL_TABLE_ELEMENT = "data-pilot-subtotal";

    public static final String DATA_PILOT_MEMBERS_TABLE_ELEMENT = "data-pilot-members";

    public static final String DATA_PILOT_MEMBER_TABLE_ELEMENT = "data-pilot-member";

    public static final String DATA_PILOT_DISPLAY_INFO_TABLE_ELEMENT = "data-pilot-display-info";

    public static final String DATA_PILOT_SORT_INFO_TABLE_ELEMENT = "data-pilot-sort-info";

    public static final String DATA_PILOT_LAYOUT_INFO_TABLE_ELEMENT = "data-pilot-layout-info";

    public static final String DATA_PILOT_FIELD_REFERENCE_TABLE_ELEMENT = "data-pilot-field-reference";

    public static final String DATA_PILOT_GROUPS_TABLE_ELEMENT = "data-pilot-groups";

    public static final String DATA_PILOT_GROUP_TABLE_ELEMENT = "data-pilot-group";

    public static final String DATA_PILOT_GROUP_MEMBER_TABLE_ELEMENT = "data-pilot-group-member";

    /**
     * A consolidation merges several source ranges, listed in table:source-cell-range-addresses,
     * into one target using a table:function. The DDE links declared here hold external data
     * pulled over a dynamic data exchange connection.
     */
    public static final String CONSOLIDATION_TABLE_ELEMENT = "consolidation";

    public static final String DDE_LINKS_TABLE_ELEMENT = "dde-links";

    /**
     * Spreadsheet change tracking: each insertion, deletion, movement or cell change has a
     * table:id and may list dependencies on other changes. Deletions also record the deleted
     * content and cut-offs, so that rejecting a deletion can restore the sheet.
     */
    public static final String TRACKED_CHANGES_TABLE_ELEMENT = "tracked-changes";

    public static final String INSERTION_TABLE_ELEMENT = "insertion";

    public static final String DEPENDENCIES_TABLE_ELEMENT = "dependencies";

    public static final String DEPENDENCY_TABLE_ELEMENT = "dependency";

    public static final String DELETIONS_TABLE_ELEMENT = "deletions";

    public static final String CELL_CONTENT_DELETION_TABLE_ELEMENT = "cell-content-deletion";

    public static final String CHANGE_DELETION_TABLE_ELEMENT = "change-deletion";

    public static final String DELETION_TABLE_ELEMENT = "deletion";

    /**
     * Cut-offs record where an earlier insertion or movement was cut by a later deletion, so
     * rejecting the deletion can put the pieces back together.
     */
    public static final String CUT_OFFS_TABLE_ELEMENT = "cut-offs";

    public static final String INSERTION_CUT_OFF_TABLE_ELEMENT = "insertion-cut-off";

    public static final String MOVEMENT_CUT_OFF_TABLE_ELEMENT = "movement-cut-off";

    /**
     * A movement records where a block of cells came from and where it went, through
     * source-range-address and target-range-address elements.
     */
    public static final String MOVEMENT_TABLE_ELEMENT = "movement";

    public static final String SOURCE_RANGE_ADDRESS_TABLE_ELEMENT = "source-range-address";

    public static final String TARGET_RANGE_ADDRESS_TABLE_ELEMENT = "target-range-address";

    /**
     * A cell content change keeps the cell address and, under previous, the content before the
     * change, held in a change-track-table-cell, so rejecting the change restores that earlier
     * value.
     */
    public static final String CHANGE_TRACK_TABLE_CELL_TABLE_ELEMENT = "change-track-table-cell";

    public static final String CELL_CONTENT_CHANGE_TABLE_ELEMENT = "cell-content-change";

    public static final String CELL_ADDRESS_TABLE_ELEMENT = "cell-address";

    public static final String PREVIOUS_TABLE_ELEMENT = "previous";

    /**
     * Namespace for styles, page layouts, master pages and their property elements. Most
     * formatting values themselves come from the fo, svg and style attribute names declared later.
     */
    public static final String STYLE_NS = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

    public static final String STYLE_PREFIX = "style";

    /**
     * The handout master is a master page for printed presentation handouts; it holds page
     * thumbnails laid out on the sheet.
     */
    public static final String HANDOUT_MASTER_STYLE_ELEMENT = "handout-master";

    /**
     * Namespace for graphics: pages, shapes, frames and layers, plus the fill and line definitions
     * that shapes refer to by name.
     */
    public static final String DRAW_NS = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

    public static final String DRAW_PREFIX = "draw";

    /**
     * Layers group shapes for editing and printing. A shape joins a layer through draw:layer, and
     * the layer-set lists the layers a page can use.
     */
    public static final String LAYER_SET_DRAW_ELEMENT = "layer-set";

    public static final String LAYER_DRAW_ELEMENT = "layer";

    /**
     * A draw:page is a drawing page or a slide. It shares the local name "page" with text:page, so
     * a namespace check is what tells the two apart.
     */
    public static final String PAGE_DRAW_ELEMENT = "page";

    /**
     * Basic shapes take their geometry from svg attributes. rect and ellipse use svg:x, svg:y,
     * svg:width and svg:height; a line uses svg:x1, svg:y1, svg:x2 and svg:y2; polylines and
     * polygons use draw:points within svg:viewBox; paths use svg:d.
     */
    public static final String RECT_DRAW_ELEMENT = "rect";

    public static final String LINE_DRAW_ELEMENT = "line";

    public static final String POLYLINE_DRAW_ELEMENT = "polyline";

    public static final String POLYGON_DRAW_ELEMENT = "polygon";

    public static final String REGULAR_POLYGON_DRAW_ELEMENT = "regular-polygon";

    public static final String PATH_DRAW_ELEMENT = "path";

    /**
     * Circles and ellipses draw a full figure unless draw:kind asks for a section, cut or arc. In
     * that case draw:start-angle and draw:end-angle, in degrees, bound the part that is drawn.
     */
    public static final String CIRCLE_DRAW_ELEMENT = "circle";

    public static final String ELLIPSE_DRAW_ELEMENT = "ellipse";

    /**
     * A connector joins two shapes, named by draw:start-shape and draw:end-shape, at glue points
     * given by index, and follows them when they move. draw:type chooses straight, bent or curved
     * routing.
     */
    public static final String CONNECTOR_DRAW_ELEMENT = "connector";

    public static final String CAPTION_DRAW_ELEMENT = "caption";

    public static final String MEASURE_DRAW_ELEMENT = "measure";

    /**
     * A control shape places a form control on the page. Its draw:control attribute holds the id
     * of a form control element, so the shape and the control are defined in different places and
     * joined only by that id.
     */
    public static final String CONTROL_DRAW_ELEMENT = "control";

    public static final String PAGE_THUMBNAIL_DRAW_ELEMENT = "page-thumbnail";

    /**
     * A draw:g groups shapes so that they move together while each member keeps its own
     * coordinates. glue-point elements add connection points to a shape beyond its default ones.
     */
    public static final String G_DRAW_ELEMENT = "g";

    public static final String GLUE_POINT_DRAW_ELEMENT = "glue-point";

    /**
     * A frame positions content such as a text box, image, embedded object, applet, plugin or
     * floating frame. When a frame holds several of these as alternatives, a consumer renders the
     * first one it supports.
     */
    public static final String FRAME_DRAW_ELEMENT = "frame";

    public static final String TEXT_BOX_DRAW_ELEMENT = "text-box";

    public static final String IMAGE_DRAW_ELEMENT = "image";

    /**
     * Although it sits among the draw names, this element is in the office namespace, as its
     * OFFICE token says. It carries base64-encoded image or object data inline instead of an
     * xlink:href reference.
     */
    public static final String BINARY_DATA_OFFICE_ELEMENT = "binary-data";

    /**
     * object names an embedded document such as a chart or formula, and object-ole names a foreign
     * embedded object. Applets and plugins take their parameters from draw:param children with
     * draw:name and draw:value.
     */
    public static final String OBJECT_DRAW_ELEMENT = "object";

    public static final String OBJECT_OLE_DRAW_ELEMENT = "object-ole";

    public static final String APPLET_DRAW_ELEMENT = "applet";

    public static final String PLUGIN_DRAW_ELEMENT = "plugin";

    public static final String PARAM_DRAW_ELEMENT = "param";

    public static final String FLOATING_FRAME_DRAW_ELEMENT = "floating-frame";

    /**
     * A contour polygon or contour path outlines a frame's content, so that text can wrap around
     * its actual shape instead of its bounding box.
     */
    public static final String CONTOUR_POLYGON_DRAW_ELEMENT = "contour-polygon";

    public static final String CONTOUR_PATH_DRAW_ELEMENT = "contour-path";

    /**
     * This is the OpenDocument svg-compatible URN, not the namespace used by standalone SVG files.
     * An svg:x attribute read from an SVG document has a different namespace URI and would not
     * match here. FO_NS and SMIL_NS follow the same scheme.
     */
    public static final String SVG_NS = "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0";

    public static final String SVG_PREFIX = "svg";

    /**
     * svg:desc gives a shape a text description that can stand in for the graphic when it cannot
     * be seen.
     */
    public static final String DESC_SVG_ELEMENT = "desc";

    /**
     * draw:a wraps a shape so that clicking the shape follows a link, while A_TEXT_ELEMENT, also
     * "a", links inline text. Both take the target from xlink:href.
     */
    public static final String A_DRAW_ELEMENT = "a";

    /**
     * An image map lists clickable areas over an image. Rectangle and circle areas use svg
     * geometry attributes, and polygon areas use draw:points with svg:viewBox. Each area has its
     * own xlink:href, or draw:nohref to make it inactive.
     */
    public static final String IMAGE_MAP_DRAW_ELEMENT = "image-map";

    public static final String AREA_RECTANGLE_DRAW_ELEMENT = "area-rectangle";

    public static final String AREA_CIRCLE_DRAW_ELEMENT = "area-circle";

    public static final String AREA_POLYGON_DRAW_ELEMENT = "area-polygon";

    /**
     * Namespace for 3D scenes. A scene holds lights and objects; extrude sweeps a 2D svg:d path
     * along a depth, and rotate turns such a path around an axis to build a solid.
     */
    public static final String DR3D_NS = "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0";

    public static final String DR3D_PREFIX = "dr3d";

    public static final String SCENE_DR3D_ELEMENT = "scene";

    public static final String LIGHT_DR3D_ELEMENT = "light";

    public static final String CUBE_DR3D_ELEMENT = "cube";

    public static final String SPHERE_DR3D_ELEMENT = "sphere";

    public static final String EXTRUDE_DR3D_ELEMENT = "extrude";

    public static final String ROTATE_DR3D_ELEMENT = "rotate";

    /**
     * A custom shape gets its outline from enhanced-geometry. The outline is a draw:enhanced-path
     * in the coordinate space set by svg:viewBox; equations compute values from draw:modifiers,
     * and handles let a user drag those modifiers.
     */
    public static final String CUSTOM_SHAPE_DRAW_ELEMENT = "custom-shape";

    public static final String ENHANCED_GEOMETRY_DRAW_ELEMENT = "enhanced-geometry";

    public static final String EQUATION_DRAW_ELEMENT = "equation";

    public static final String HANDLE_DRAW_ELEMENT = "handle";

    /**
     * Namespace for presentation features: placeholders, speaker notes, slide show settings,
     * effects, and the header, footer and date-time declarations.
     */
    public static final String PRESENTATION_NS = "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0";

    public static final String PRESENTATION_PREFIX = "presentation";

    /**
     * presentation:animations holds simple effects that show, hide or dim shapes and text, or play
     * sounds. The richer timed effects use the anim and smil names declared later.
     */
    public static final String ANIMATIONS_PRESENTATION_ELEMENT = "animations";

    public static final String SOUND_PRESENTATION_ELEMENT = "sound";

    public static final String SHOW_SHAPE_PRESENTATION_ELEMENT = "show-shape";

    public static final String SHOW_TEXT_PRESENTATION_ELEMENT = "show-text";

    public static final String HIDE_SHAPE_PRESENTATION_ELEMENT = "hide-shape";

    public static final String HIDE_TEXT_PRESENTATION_ELEMENT = "hide-text";

    public static final String DIM_PRESENTATION_ELEMENT = "dim";

    public static final String PLAY_PRESENTATION_ELEMENT = "play";

    public static final String ANIMATION_GROUP_PRESENTATION_ELEMENT = "animation-group";

    /**
     * presentation:event-listener shares its local name with EVENT_LISTENER_SCRIPT_ELEMENT. The
     * presentation one performs a presentation:action, such as going to another page, while the
     * script one runs a macro.
     */
    public static final String EVENT_LISTENER_PRESENTATION_ELEMENT = "event-listener";

    /**
     * presentation:settings holds the slide show options and the custom shows. Each
     * presentation:show names a subset of slides listed in presentation:pages.
     */
    public static final String SETTINGS_PRESENTATION_ELEMENT = "settings";

    public static final String SHOW_PRESENTATION_ELEMENT = "show";

    /**
     * Namespace for charts. A chart reads its data from cell ranges whose addresses are written in
     * table address form, for example Sheet1.A1:Sheet1.B5.
     */
    public static final String CHART_NS = "urn:oasis:names:tc:opendocument:xmlns:chart:1.0";

    public static final String CHART_PREFIX = "chart";

    /**
     * chart:chart is the chart root. Its local name equals CHART_PREFIX and CHART_OFFICE_ELEMENT,
     * so chart:chart and office:chart are two different elements: the latter is the body class
     * that contains the former.
     */
    public static final String CHART_CHART_ELEMENT = "chart";

    public static final String TITLE_CHART_ELEMENT = "title";

    public static final String SUBTITLE_CHART_ELEMENT = "subtitle";

    public static final String FOOTER_CHART_ELEMENT = "footer";

    public static final String LEGEND_CHART_ELEMENT = "legend";

    /**
     * The plot area holds walls, floor, axes and series. chart:dimension on an axis is x, y or z,
     * and grids under an axis take a chart:class of major or minor.
     */
    public static final String PLOT_AREA_CHART_ELEMENT = "plot-area";

    public static final String WALL_CHART_ELEMENT = "wall";

    public static final String FLOOR_CHART_ELEMENT = "floor";

    public static final String AXIS_CHART_ELEMENT = "axis";

    public static final String GRID_CHART_ELEMENT = "grid";

    /**
     * A series reads its values from chart:values-cell-range-address and its name from
     * chart:label-cell-address. domain elements supply x values, as in a scatter chart, and
     * chart:attached-axis ties a series to a secondary axis.
     */
    public static final String SERIES_CHART_ELEMENT = "series";

    public static final String DOMAIN_CHART_ELEMENT = "domain";

    public static final String CATEGORIES_CHART_ELEMENT = "categories";

    /**
     * A data-point gives individual points their own style. chart:repeated compresses runs, so one
     * data-point with repeated="3" applies to three consecutive points.
     */
    public static final String DATA_POINT_CHART_ELEMENT = "data-point";

    public static final String MEAN_VALUE_CHART_ELEMENT = "mean-value";

    /**
     * Mean value, error indicator and regression curve are statistics drawn for a series. The
     * stock markers and the range line style the gain, loss and high-low parts of stock charts.
     */
    public static final String ERROR_INDICATOR_CHART_ELEMENT = "error-indicator";

    public static final String REGRESSION_CURVE_CHART_ELEMENT = "regression-curve";

    public static final String STOCK_GAIN_MARKER_CHART_ELEMENT = "stock-gain-marker";

    public static final String STOCK_LOSS_MARKER_CHART_ELEMENT = "stock-loss-marker";

    public static final String STOCK_RANGE_LINE_CHART_ELEMENT = "stock-range-line";

    /**
     * office:forms holds form:form elements for a page or a document. Controls are defined inside
     * forms and placed on pages by draw:control shapes.
     */
    public static final String FORMS_OFFICE_ELEMENT = "forms";

    public static final String FORM_NS = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

    public static final String FORM_PREFIX = "form";

    /**
     * A form:form takes its data from form:datasource, form:command and form:command-type; a
     * connection-resource names a database through xlink:href instead.
     */
    public static final String FORM_FORM_ELEMENT = "form";

    public static final String CONNECTION_RESOURCE_FORM_ELEMENT = "connection-resource";

    /**
     * The XForms namespace is a public one, not an OpenDocument URN. xforms:model defines data and
     * bindings, and controls refer to them through the xforms:bind attribute.
     */
    public static final String XFORMS_NS = "http://www.w3.org/2002/xforms";

    public static final String XFORMS_PREFIX = "xforms";

    public static final String MODEL_XFORMS_ELEMENT = "model";

    /**
     * item holds one entry of a combo box list, and option holds one entry of a list box, with
     * form:label and form:value. column describes a column inside a grid control.
     */
    public static final String ITEM_FORM_ELEMENT = "item";

    public static final String OPTION_FORM_ELEMENT = "option";

    public static final String COLUMN_FORM_ELEMENT = "column";

    /**
     * form:properties holds form:property and form:list-property elements, each with a
     * form:property-name and an office:value-type, for settings that have no attribute of their
     * own.
     */
    public static final String PROPERTIES_FORM_ELEMENT = "properties";

    /**
     * An annotation holds dc:creator, dc:date and text paragraphs, and sits in the text or in a
     * cell at the position it comments on.
     */
    public static final String ANNOTATION_OFFICE_ELEMENT = "annotation";

    /**
     * Namespace for document metadata other than Dublin Core, such as creation date, statistics
     * and user-defined properties.
     */
    public static final String META_NS = "urn:oasis:names:tc:opendocument:xmlns:meta:1.0";

    public static final String META_PREFIX = "meta";

    public static final String DATE_STRING_META_ELEMENT = "date-string";

    /**
     * change-info records who made a tracked change and when, using dc:creator and dc:date
     * children.
     */
    public static final String CHANGE_INFO_OFFICE_ELEMENT = "change-info";

    /**
     * office:event-listeners holds event bindings. A script:event-listener names the event in
     * script:event-name and gives either a macro in script:macro-name or a target in xlink:href.
     */
    public static final String EVENT_LISTENERS_OFFICE_ELEMENT = "event-listeners";

    public static final String SCRIPT_NS = "urn:oasis:names:tc:opendocument:xmlns:script:1.0";

    public static final String SCRIPT_PREFIX = "script";

    public static final String EVENT_LISTENER_SCRIPT_ELEMENT = "event-listener";

    /**
     * The MathML namespace, a public one. math:math is the root of a formula, and both the prefix
     * and the local name are "math".
     */
    public static final String MATH_NS = "http://www.w3.org/1998/Math/MathML";

    public static final String MATH_PREFIX = "math";

    public static final String MATH_MATH_ELEMENT = "math";

    /**
     * A DDE connection declaration stores office:dde-application, office:dde-topic and
     * office:dde-item for an external data source; fields and table links then refer to it by its
     * name.
     */
    public static final String DDE_CONNECTION_DECL_TEXT_ELEMENT = "dde-connection-decl";

    public static final String DDE_LINK_TABLE_ELEMENT = "dde-link";

    public static final String DDE_SOURCE_OFFICE_ELEMENT = "dde-source";

    /**
     * A style:style is identified by its style:name together with its style:family, so a paragraph
     * style and a text style can share a name. Looking a style up by name alone can therefore find
     * the wrong one.
     */
    public static final String STYLE_STYLE_ELEMENT = "style";

    /**
     * style:map makes a style conditional: when style:condition holds, the style named by
     * style:apply-style-name applies instead. For example, the condition cell-content()<0 can
     * apply a red style to negative values.
     */
    public static final String MAP_STYLE_ELEMENT = "map";

    /**
     * A default style has a style:family but no name. It supplies properties for that family
     * wherever no named style sets them.
     */
    public static final String DEFAULT_STYLE_STYLE_ELEMENT = "default-style";

    /**
     * A page layout holds the page size, margins, and header and footer styles. Master pages use
     * it through style:page-layout-name, so several master pages can share one layout.
     */
    public static final String PAGE_LAYOUT_STYLE_ELEMENT = "page-layout";

    public static final String HEADER_STYLE_STYLE_ELEMENT = "header-style";

    public static final String FOOTER_STYLE_STYLE_ELEMENT = "footer-style";

    public static final String MASTER_PAGE_STYLE_ELEMENT = "master-page";

    /**
     * A master page can have header and footer elements plus left variants. When a left variant
     * exists, even pages use it and odd pages use the plain one.
     */
    public static final String HEADER_STYLE_ELEMENT = "header";

    public static final String FOOTER_STYLE_ELEMENT = "footer";

    public static final String HEADER_LEFT_STYLE_ELEMENT = "header-left";

    public static final String FOOTER_LEFT_STYLE_ELEMENT = "footer-left";

    /**
     * In spreadsheet headers and footers, the content is split into left, center and right
     * regions, each a small text block aligned to its own side.
     */
    public static final String REGION_LEFT_STYLE_ELEMENT = "region-left";

    public static final String REGION_CENTER_STYLE_ELEMENT = "region-center";

    public static final String REGION_RIGHT_STYLE_ELEMENT = "region-right";

    /**
     * presentation:notes holds the speaker notes page of a slide, with its own page thumbnail and
     * text.
     */
    public static final String NOTES_PRESENTATION_ELEMENT = "notes";

    /**
     * A table template names styles that apply by cell position: first and last row and column,
     * the body, and even or odd rows and columns for banding.
     */
    public static final String TABLE_TEMPLATE_TABLE_ELEMENT = "table-template";

    public static final String FIRST_ROW_TABLE_ELEMENT = "first-row";

    public static final String LAST_ROW_TABLE_ELEMENT = "last-row";

    public static final String FIRST_COLUMN_TABLE_ELEMENT = "first-column";

    public static final String LAST_COLUMN_TABLE_ELEMENT = "last-column";

    public static final String BODY_TABLE_ELEMENT = "body";

    public static final String EVEN_ROWS_TABLE_ELEMENT = "even-rows";

    public static final String ODD_ROWS_TABLE_ELEMENT = "odd-rows";

    public static final String EVEN_COLUMNS_TABLE_ELEMENT = "even-columns";

    public static final String ODD_COLUMNS_TABLE_ELEMENT = "odd-columns";

    /**
     * style:font-face declares a font by style:name together with svg font descriptors. Its
     * font-face-src, -uri, -format and -name children say where to find the font file, or which
     * installed font to use.
     */
    public static final String FONT_FACE_STYLE_ELEMENT = "font-face";

    public static final String FONT_FACE_SRC_SVG_ELEMENT = "font-face-src";

    public static final String FONT_FACE_URI_SVG_ELEMENT = "font-face-uri";

    public static final String FONT_FACE_FORMAT_SVG_ELEMENT = "font-face-format";

    public static final String FONT_FACE_NAME_SVG_ELEMENT = "font-face-name";

    public static final String DEFINITION_SRC_SVG_ELEMENT = "definition-src";

    /**
     * Namespace for number, date, time and other data styles. The URN ends in datastyle while the
     * prefix is "number"; that does no harm, because matching uses only the URN.
     */
    public static final String NUMBER_NS = "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0";

    public static final String NUMBER_PREFIX = "number";

    /**
     * A number style holds a number:number element that gives the digit layout.
     * decimal-places="2", min-integer-digits="1" and grouping set to true show 1234.5 as 1,234.50
     * in an English locale.
     */
    public static final String NUMBER_STYLE_NUMBER_ELEMENT = "number-style";

    public static final String NUMBER_NUMBER_ELEMENT = "number";

    /**
     * embedded-text inserts literal text among the digits, at the digit position given by
     * number:position, counted from the decimal separator.
     */
    public static final String EMBEDDED_TEXT_NUMBER_ELEMENT = "embedded-text";

    /**
     * A fraction with number:denominator-value="8" is shown in eighths, so 0.375 appears as 3/8.
     * Without that attribute, min-numerator-digits and min-denominator-digits bound the digits
     * shown.
     */
    public static final String SCIENTIFIC_NUMBER_NUMBER_ELEMENT = "scientific-number";

    public static final String FRACTION_NUMBER_ELEMENT = "fraction";

    /**
     * Currency and percentage styles wrap a number:number. currency-symbol gives the symbol with
     * its number:language and number:country. A percentage style shows the stored value times 100,
     * so 0.25 shows as 25%.
     */
    public static final String CURRENCY_STYLE_NUMBER_ELEMENT = "currency-style";

    public static final String CURRENCY_SYMBOL_NUMBER_ELEMENT = "currency-symbol";

    public static final String PERCENTAGE_STYLE_NUMBER_ELEMENT = "percentage-style";

    /**
     * A date style lists its parts in order: day, month, year and so on. A month with
     * number:textual="true" shows a name instead of a number, and number:style long picks the full
     * form over the short one.
     */
    public static final String DATE_STYLE_NUMBER_ELEMENT = "date-style";

    public static final String DAY_NUMBER_ELEMENT = "day";

    public static final String MONTH_NUMBER_ELEMENT = "month";

    public static final String YEAR_NUMBER_ELEMENT = "year";

    public static final String ERA_NUMBER_ELEMENT = "era";

    public static final String DAY_OF_WEEK_NUMBER_ELEMENT = "day-of-week";

    public static final String WEEK_OF_YEAR_NUMBER_ELEMENT = "week-of-year";

    public static final String QUARTER_NUMBER_ELEMENT = "quarter";

    /**
     * A time style orders hours, minutes, seconds and am-pm. number:decimal-places on seconds
     * shows fractions of a second, and number:truncate-on-overflow set to false lets a duration of
     * 27 hours show as 27 rather than 3.
     */
    public static final String TIME_STYLE_NUMBER_ELEMENT = "time-style";

    public static final String HOURS_NUMBER_ELEMENT = "hours";

    public static final String MINUTES_NUMBER_ELEMENT = "minutes";

    public static final String SECONDS_NUMBER_ELEMENT = "seconds";

    public static final String AM_PM_NUMBER_ELEMENT = "am-pm";

    /**
     * Boolean and text styles format values that are not numbers. number:text inserts literal
     * text, while number:text-content marks where the cell's own string goes within that text.
     */
    public static final String BOOLEAN_STYLE_NUMBER_ELEMENT = "boolean-style";

    public static final String BOOLEAN_NUMBER_ELEMENT = "boolean";

    public static final String TEXT_STYLE_NUMBER_ELEMENT = "text-style";

    public static final String TEXT_NUMBER_ELEMENT = "text";

    public static final String TEXT_CONTENT_NUMBER_ELEMENT = "text-content";

    /**
     * Line numbering settings for text documents. The separator element gives the text shown on
     * lines that carry no number.
     */
    public static final String LINENUMBERING_CONFIGURATION_TEXT_ELEMENT = "linenumbering-configuration";

    public static final String LINENUMBERING_SEPARATOR_TEXT_ELEMENT = "linenumbering-separator";

    /**
     * notes-configuration sets, per text:note-class of footnote or endnote, the starting number,
     * where numbering restarts and where the notes are placed.
     */
    public static final String NOTES_CONFIGURATION_TEXT_ELEMENT = "notes-configuration";

    /**
     * bibliography-configuration sets the prefix, suffix and numbering of citations. It also holds
     * sort-key elements, which order the entries when text:sort-by-position is false.
     */
    public static final String BIBLIOGRAPHY_CONFIGURATION_TEXT_ELEMENT = "bibliography-configuration";

    public static final String SORT_KEY_TEXT_ELEMENT = "sort-key";

    /**
     * A list style holds one list-level style per level. An outline style does the same for
     * headings, so a heading's number comes from the outline style entry for its
     * text:outline-level.
     */
    public static final String LIST_STYLE_TEXT_ELEMENT = "list-style";

    public static final String OUTLINE_STYLE_TEXT_ELEMENT = "outline-style";

    public static final String OUTLINE_LEVEL_STYLE_TEXT_ELEMENT = "outline-level-style";

    /**
     * graphic-properties style frames and shapes; drawing-page-properties style the backgrounds
     * and transitions of slides and drawing pages.
     */
    public static final String GRAPHIC_PROPERTIES_STYLE_ELEMENT = "graphic-properties";

    public static final String DRAWING_PAGE_PROPERTIES_STYLE_ELEMENT = "drawing-page-properties";

    /**
     * A gradient, hatch, fill image, opacity gradient, marker or stroke dash is defined once by
     * draw:name. Graphic properties refer to it through attributes such as
     * draw:fill-gradient-name, so deleting a definition breaks every style that names it.
     */
    public static final String GRADIENT_DRAW_ELEMENT = "gradient";

    /**
     * The SVG-style gradients use the camelCase local names linearGradient and radialGradient. XML
     * names are case sensitive, so lineargradient would not match. Each gradient holds svg:stop
     * elements whose svg:offset lies between 0 and 1.
     */
    public static final String LINEARGRADIENT_SVG_ELEMENT = "linearGradient";

    public static final String RADIALGRADIENT_SVG_ELEMENT = "radialGradient";

    public static final String STOP_SVG_ELEMENT = "stop";

    public static final String HATCH_DRAW_ELEMENT = "hatch";

    public static final String FILL_IMAGE_DRAW_ELEMENT = "fill-image";

    public static final String OPACITY_DRAW_ELEMENT = "opacity";

    public static final String MARKER_DRAW_ELEMENT = "marker";

    public static final String STROKE_DASH_DRAW_ELEMENT = "stroke-dash";

    /**
     * A presentation page layout lists placeholder boxes, each with a presentation:object naming
     * its kind, such as title or outline, and a position.
     */
    public static final String PRESENTATION_PAGE_LAYOUT_STYLE_ELEMENT = "presentation-page-layout";

    public static final String PLACEHOLDER_PRESENTATION_ELEMENT = "placeholder";

    /**
     * Property elements are children of style elements, and which one applies depends on the
     * family: a page layout uses page-layout-properties, while a header style uses
     * header-footer-properties.
     */
    public static final String PAGE_LAYOUT_PROPERTIES_STYLE_ELEMENT = "page-layout-properties";

    /**
     * The footnote separator sets the line drawn between body text and footnotes, using
     * style:width, style:color, style:adjustment and the distances before and after it.
     */
    public static final String FOOTNOTE_SEP_STYLE_ELEMENT = "footnote-sep";

    public static final String HEADER_FOOTER_PROPERTIES_STYLE_ELEMENT = "header-footer-properties";

    /**
     * A paragraph style can carry both text-properties and paragraph-properties. Character
     * formatting such as font size goes in the first, and alignment and spacing go in the second.
     */
    public static final String TEXT_PROPERTIES_STYLE_ELEMENT = "text-properties";

    public static final String PARAGRAPH_PROPERTIES_STYLE_ELEMENT = "paragraph-properties";

    /**
     * Tab stops are listed in tab-stops inside paragraph properties. A drop cap is sized by
     * style:lines and style:length, so lines="3" with length="1" enlarges the first letter to span
     * three lines.
     */
    public static final String TAB_STOPS_STYLE_ELEMENT = "tab-stops";

    public static final String TAB_STOP_STYLE_ELEMENT = "tab-stop";

    public static final String DROP_CAP_STYLE_ELEMENT = "drop-cap";

    /**
     * background-image fills an area with an image given by xlink:href or office:binary-data;
     * style:repeat chooses no-repeat, repeat or stretch.
     */
    public static final String BACKGROUND_IMAGE_STYLE_ELEMENT = "background-image";

    public static final String RUBY_PROPERTIES_STYLE_ELEMENT = "ruby-properties";

    public static final String SECTION_PROPERTIES_STYLE_ELEMENT = "section-properties";

    /**
     * Section and page columns use style:columns with fo:column-count. Explicit style:column
     * children divide the width by style:rel-width, so widths 1 and 2 give one third and two
     * thirds; column-sep styles the line between columns.
     */
    public static final String COLUMNS_STYLE_ELEMENT = "columns";

    public static final String COLUMN_STYLE_ELEMENT = "column";

    public static final String COLUMN_SEP_STYLE_ELEMENT = "column-sep";

    /**
     * Table, column, row and cell properties style the parts of tables in both spreadsheets and
     * text. List-level and chart properties serve lists and chart elements.
     */
    public static final String TABLE_PROPERTIES_STYLE_ELEMENT = "table-properties";

    public static final String TABLE_COLUMN_PROPERTIES_STYLE_ELEMENT = "table-column-properties";

    public static final String TABLE_ROW_PROPERTIES_STYLE_ELEMENT = "table-row-properties";

    public static final String TABLE_CELL_PROPERTIES_STYLE_ELEMENT = "table-cell-properties";

    public static final String LIST_LEVEL_PROPERTIES_STYLE_ELEMENT = "list-level-properties";

    public static final String CHART_PROPERTIES_STYLE_ELEMENT = "chart-properties";

    /**
     * These six body-class names go directly under office:body. The texts "text", "image" and
     * "chart" are also used by TEXT_FORM_ELEMENT, IMAGE_DRAW_ELEMENT and CHART_CHART_ELEMENT.
     */
    public static final String TEXT_OFFICE_ELEMENT = "text";

    public static final String DRAWING_OFFICE_ELEMENT = "drawing";

    public static final String PRESENTATION_OFFICE_ELEMENT = "presentation";

    public static final String SPREADSHEET_OFFICE_ELEMENT = "spreadsheet";

    public static final String CHART_OFFICE_ELEMENT = "chart";

    public static final String IMAGE_OFFICE_ELEMENT = "image";

    /**
     * meta:generator names the application that wrote the document, as free text.
     */
    public static final String GENERATOR_META_ELEMENT = "generator";

    /**
     * The Dublin Core title, description and subject, and language further below, sit beside
     * meta:keyword elements. There is one keyword element per keyword, not one element holding a
     * list.
     */
    public static final String TITLE_DC_ELEMENT = "title";

    public static final String DESCRIPTION_DC_ELEMENT = "description";

    public static final String SUBJECT_DC_ELEMENT = "subject";

    public static final String KEYWORD_META_ELEMENT = "keyword";

    public static final String INITIAL_CREATOR_META_ELEMENT = "initial-creator";

    public static final String PRINTED_BY_META_ELEMENT = "printed-by";

    /**
     * meta:creation-date and meta:print-date hold ISO 8601 date-time values, and meta:printed-by
     * names who last printed the document.
     */
    public static final String CREATION_DATE_META_ELEMENT = "creation-date";

    public static final String PRINT_DATE_META_ELEMENT = "print-date";

    /**
     * meta:template names the template a document was created from, through xlink:href with a
     * meta:date. auto-reload reloads the document, or opens its xlink:href, after meta:delay.
     */
    public static final String TEMPLATE_META_ELEMENT = "template";

    public static final String AUTO_RELOAD_META_ELEMENT = "auto-reload";

    public static final String HYPERLINK_BEHAVIOUR_META_ELEMENT = "hyperlink-behaviour";

    public static final String LANGUAGE_DC_ELEMENT = "language";

    /**
     * meta:editing-cycles counts saves. meta:editing-duration is an ISO 8601 duration, so PT1H30M
     * means ninety minutes of editing.
     */
    public static final String EDITING_CYCLES_META_ELEMENT = "editing-cycles";

    public static final String EDITING_DURATION_META_ELEMENT = "editing-duration";

    /**
     * document-statistic carries counts as attributes, such as meta:page-count and
     * meta:word-count. user-defined holds one custom property, whose meta:name and meta:value-type
     * use the attribute names declared later.
     */
    public static final String DOCUMENT_STATISTIC_META_ELEMENT = "document-statistic";

    public static final String USER_DEFINED_META_ELEMENT = "user-defined";

    /**
     * Inside a changed-region, insertion, deletion and format-change each hold a change-info. A
     * deletion also keeps the removed content, so rejecting it restores that text.
     */
    public static final String INSERTION_TEXT_ELEMENT = "insertion";

    public static final String DELETION_TEXT_ELEMENT = "deletion";

    public static final String FORMAT_CHANGE_TEXT_ELEMENT = "format-change";

    /**
     * Marks in the text point at a changed-region through text:change-id. change marks a single
     * position, as a deletion needs, while change-start and change-end bound an inserted or
     * reformatted span.
     */
    public static final String CHANGE_TEXT_ELEMENT = "change";

    public static final String CHANGE_START_TEXT_ELEMENT = "change-start";

    public static final String CHANGE_END_TEXT_ELEMENT = "change-end";

    /**
     * The plural containers hold the singular declarations listed earlier, and come before the
     * fields that use the declared names.
     */
    public static final String VARIABLE_DECLS_TEXT_ELEMENT = "variable-decls";

    public static final String SEQUENCE_DECLS_TEXT_ELEMENT = "sequence-decls";

    public static final String USER_FIELD_DECLS_TEXT_ELEMENT = "user-field-decls";

    public static final String DDE_CONNECTION_DECLS_TEXT_ELEMENT = "dde-connection-decls";

    /**
     * text:s stands for spaces that XML whitespace handling would otherwise collapse. text:c gives
     * the count, so c="3" means three spaces, and a missing c means one. tab and line-break
     * likewise stand for the characters they name.
     */
    public static final String S_TEXT_ELEMENT = "s";

    public static final String TAB_TEXT_ELEMENT = "tab";

    public static final String LINE_BREAK_TEXT_ELEMENT = "line-break";

    /**
     * span applies a text style to a run. Bookmarks and reference marks come either as a single
     * point or as start and end pairs matched by text:name.
     */
    public static final String SPAN_TEXT_ELEMENT = "span";

    public static final String A_TEXT_ELEMENT = "a";

    public static final String BOOKMARK_TEXT_ELEMENT = "bookmark";

    public static final String BOOKMARK_START_TEXT_ELEMENT = "bookmark-start";

    public static final String BOOKMARK_END_TEXT_ELEMENT = "bookmark-end";

    public static final String REFERENCE_MARK_TEXT_ELEMENT = "reference-mark";

    public static final String REFERENCE_MARK_START_TEXT_ELEMENT = "reference-mark-start";

    public static final String REFERENCE_MARK_END_TEXT_ELEMENT = "reference-mark-end";

    /**
     * A note holds a note-citation, the mark shown in the text such as "1", and a note-body with
     * the note's paragraphs; text:note-class says whether it is a footnote or an endnote.
     */
    public static final String NOTE_CITATION_TEXT_ELEMENT = "note-citation";

    public static final String NOTE_BODY_TEXT_ELEMENT = "note-body";

    public static final String NOTE_TEXT_ELEMENT = "note";

    /**
     * Ruby annotates a base text with small text set above or beside it. ruby-base holds the base,
     * ruby-text holds the annotation, and style:ruby-position places it.
     */
    public static final String RUBY_BASE_TEXT_ELEMENT = "ruby-base";

    public static final String RUBY_TEXT_TEXT_ELEMENT = "ruby-text";

    public static final String RUBY_TEXT_ELEMENT = "ruby";

    /**
     * Date and time fields show the current value unless text:fixed is true, in which case the
     * stored text:date-value or text:time-value is kept. text:date-adjust shifts the value by an
     * ISO 8601 duration, so P1D shows the next day.
     */
    public static final String DATE_TEXT_ELEMENT = "date";

    public static final String TIME_TEXT_ELEMENT = "time";

    /**
     * text:page-number shows the page number plus text:page-adjust, so an adjust of 1 on page 4
     * shows 5. text:select-page, with previous, current or next, picks which page is counted.
     */
    public static final String PAGE_NUMBER_TEXT_ELEMENT = "page-number";

    /**
     * page-continuation shows its text only when there is a page to continue to or from, as chosen
     * by text:select-page; this suits a "continued on next page" note.
     */
    public static final String PAGE_CONTINUATION_TEXT_ELEMENT = "page-continuation";

    /**
     * Sender fields show the sender data held in the producing application's user settings, one
     * field per item, such as first name or city.
     */
    public static final String SENDER_FIRSTNAME_TEXT_ELEMENT = "sender-firstname";

    public static final String SENDER_LASTNAME_TEXT_ELEMENT = "sender-lastname";

    public static final String SENDER_INITIALS_TEXT_ELEMENT = "sender-initials";

    public static final String SENDER_TITLE_TEXT_ELEMENT = "sender-title";

    public static final String SENDER_POSITION_TEXT_ELEMENT = "sender-position";

    public static final String SENDER_EMAIL_TEXT_ELEMENT = "sender-email";

    public static final String SENDER_PHONE_PRIVATE_TEXT_ELEMENT = "sender-phone-private";

    public static final String SENDER_FAX_TEXT_ELEMENT = "sender-fax";

    public static final String SENDER_COMPANY_TEXT_ELEMENT = "sender-company";

    public static final String SENDER_PHONE_WORK_TEXT_ELEMENT = "sender-phone-work";

    public static final String SENDER_STREET_TEXT_ELEMENT = "sender-street";

    public static final String SENDER_CITY_TEXT_ELEMENT = "sender-city";

    public static final String SENDER_POSTAL_CODE_TEXT_ELEMENT = "sender-postal-code";

    public static final String SENDER_COUNTRY_TEXT_ELEMENT = "sender-country";

    public static final String SENDER_STATE_OR_PROVINCE_TEXT_ELEMENT = "sender-state-or-province";

    /**
     * Author fields show the current author. chapter shows the chapter's name or number, per
     * text:display, at a given text:outline-level. file-name, template-name and sheet-name show
     * those names, also per text:display.
     */
    public static final String AUTHOR_NAME_TEXT_ELEMENT = "author-name";

    public static final String AUTHOR_INITIALS_TEXT_ELEMENT = "author-initials";

    public static final String CHAPTER_TEXT_ELEMENT = "chapter";

    public static final String FILE_NAME_TEXT_ELEMENT = "file-name";

    public static final String TEMPLATE_NAME_TEXT_ELEMENT = "template-name";

    public static final String SHEET_NAME_TEXT_ELEMENT = "sheet-name";

    /**
     * Variables are declared once, then set, shown or input at points in the text. The value a
     * variable-get shows is the one from the last variable-set before it in document order.
     */
    public static final String VARIABLE_SET_TEXT_ELEMENT = "variable-set";

    public static final String VARIABLE_GET_TEXT_ELEMENT = "variable-get";

    public static final String VARIABLE_INPUT_TEXT_ELEMENT = "variable-input";

    /**
     * A user field holds one value for the whole document, unlike a variable, so changing a user
     * field changes every place that shows it at once.
     */
    public static final String USER_FIELD_GET_TEXT_ELEMENT = "user-field-get";

    public static final String USER_FIELD_INPUT_TEXT_ELEMENT = "user-field-input";

    /**
     * A sequence field counts, per text:name, the items of one kind, such as figures. text:formula
     * can compute the next value from the previous one, and sequence-ref refers back to an item by
     * text:ref-name.
     */
    public static final String SEQUENCE_TEXT_ELEMENT = "sequence";

    /**
     * expression shows the result of its text:formula. text-input holds text that a user enters
     * when prompted, with text:description as the prompt.
     */
    public static final String EXPRESSION_TEXT_ELEMENT = "expression";

    public static final String TEXT_INPUT_TEXT_ELEMENT = "text-input";

    /**
     * These fields show document metadata such as the initial creator, creation date and editing
     * cycles. Their names mirror the meta and dc elements declared earlier, but they sit in the
     * text namespace.
     */
    public static final String INITIAL_CREATOR_TEXT_ELEMENT = "initial-creator";

    public static final String CREATION_DATE_TEXT_ELEMENT = "creation-date";

    public static final String CREATION_TIME_TEXT_ELEMENT = "creation-time";

    public static final String DESCRIPTION_TEXT_ELEMENT = "description";

    public static final String USER_DEFINED_TEXT_ELEMENT = "user-defined";

    public static final String PRINT_TIME_TEXT_ELEMENT = "print-time";

    public static final String PRINT_DATE_TEXT_ELEMENT = "print-date";

    public static final String PRINTED_BY_TEXT_ELEMENT = "printed-by";

    public static final String TITLE_TEXT_ELEMENT = "title";

    public static final String SUBJECT_TEXT_ELEMENT = "subject";

    public static final String KEYWORDS_TEXT_ELEMENT = "keywords";

    public static final String EDITING_CYCLES_TEXT_ELEMENT = "editing-cycles";

    public static final String EDITING_DURATION_TEXT_ELEMENT = "editing-duration";

    public static final String MODIFICATION_TIME_TEXT_ELEMENT = "modification-time";

    public static final String MODIFICATION_DATE_TEXT_ELEMENT = "modification-date";

    public static final String CREATOR_TEXT_ELEMENT = "creator";

    /**
     * Database fields read from a source named by text:database-name, together with
     * text:table-name and text:table-type. database-display shows the column named by
     * text:column-name in the current row, and database-next moves to the next row when
     * text:condition holds.
     */
    public static final String DATABASE_DISPLAY_TEXT_ELEMENT = "database-display";

    public static final String DATABASE_NEXT_TEXT_ELEMENT = "database-next";

    public static final String DATABASE_ROW_SELECT_TEXT_ELEMENT = "database-row-select";

    public static final String DATABASE_ROW_NUMBER_TEXT_ELEMENT = "database-row-number";

    public static final String DATABASE_NAME_TEXT_ELEMENT = "database-name";

    /**
     * Page variables set a value that holds from one page onward. page-variable-get shows it, and
     * text:page-adjust on page-variable-set offsets the page count.
     */
    public static final String PAGE_VARIABLE_SET_TEXT_ELEMENT = "page-variable-set";

    public static final String PAGE_VARIABLE_GET_TEXT_ELEMENT = "page-variable-get";

    /**
     * A placeholder marks a spot to fill in, with its kind given by text:placeholder-type.
     * conditional-text shows text:string-value-if-true or text:string-value-if-false according to
     * text:condition, and hidden-text and hidden-paragraph hide content while their condition
     * holds.
     */
    public static final String PLACEHOLDER_TEXT_ELEMENT = "placeholder";

    public static final String CONDITIONAL_TEXT_TEXT_ELEMENT = "conditional-text";

    public static final String HIDDEN_TEXT_TEXT_ELEMENT = "hidden-text";

    /**
     * note-ref and sequence-ref point at a note or sequence item by text:ref-name;
     * text:reference-format chooses whether the page, chapter, text or number is shown.
     */
    public static final String NOTE_REF_TEXT_ELEMENT = "note-ref";

    public static final String SEQUENCE_REF_TEXT_ELEMENT = "sequence-ref";

    /**
     * script embeds code in the text, execute-macro runs a macro when clicked, dde-connection
     * shows data from a DDE declaration chosen by text:connection-name, measure shows a
     * measurement of a shape, and table-formula shows the result of a formula.
     */
    public static final String SCRIPT_TEXT_ELEMENT = "script";

    public static final String EXECUTE_MACRO_TEXT_ELEMENT = "execute-macro";

    public static final String HIDDEN_PARAGRAPH_TEXT_ELEMENT = "hidden-paragraph";

    public static final String DDE_CONNECTION_TEXT_ELEMENT = "dde-connection";

    public static final String MEASURE_TEXT_ELEMENT = "measure";

    public static final String TABLE_FORMULA_TEXT_ELEMENT = "table-formula";

    /**
     * Index marks come either as a single point carrying text:string-value, or as start and end
     * pairs matched by text:id, which take the text between them as the entry.
     */
    public static final String TOC_MARK_START_TEXT_ELEMENT = "toc-mark-start";

    public static final String TOC_MARK_END_TEXT_ELEMENT = "toc-mark-end";

    public static final String TOC_MARK_TEXT_ELEMENT = "toc-mark";

    public static final String USER_INDEX_MARK_START_TEXT_ELEMENT = "user-index-mark-start";

    public static final String USER_INDEX_MARK_END_TEXT_ELEMENT = "user-index-mark-end";

    public static final String USER_INDEX_MARK_TEXT_ELEMENT = "user-index-mark";

    /**
     * Alphabetical index marks can add text:key1 and text:key2 for two levels above the entry, and
     * text:main-entry to stress one page among several for the same term.
     */
    public static final String ALPHABETICAL_INDEX_MARK_START_TEXT_ELEMENT = "alphabetical-index-mark-start";

    public static final String ALPHABETICAL_INDEX_MARK_END_TEXT_ELEMENT = "alphabetical-index-mark-end";

    public static final String ALPHABETICAL_INDEX_MARK_TEXT_ELEMENT = "alphabetical-index-mark";

    /**
     * A bibliography mark stores the fields of a citation as attributes and shows the citation
     * text in place.
     */
    public static final String BIBLIOGRAPHY_MARK_TEXT_ELEMENT = "bibliography-mark";

    /**
     * Presentation header, footer and date-time fields refer to the -decl declarations. A
     * declaration gives a presentation:name and its text, and a page picks one with
     * presentation:use-header-name and its neighbours.
     */
    public static final String HEADER_PRESENTATION_ELEMENT = "header";

    public static final String FOOTER_PRESENTATION_ELEMENT = "footer";

    public static final String DATE_TIME_PRESENTATION_ELEMENT = "date-time";

    public static final String HEADER_DECL_PRESENTATION_ELEMENT = "header-decl";

    public static final String FOOTER_DECL_PRESENTATION_ELEMENT = "footer-decl";

    public static final String DATE_TIME_DECL_PRESENTATION_ELEMENT = "date-time-decl";

    /**
     * Form controls. Several share local names with other vocabularies, such as form:text with
     * text, form:number with number:number, form:date with text:date, and form:image with
     * draw:image, so a namespace check is needed before dispatching on the name.
     */
    public static final String TEXT_FORM_ELEMENT = "text";

    public static final String TEXTAREA_FORM_ELEMENT = "textarea";

    public static final String FORMATTED_TEXT_FORM_ELEMENT = "formatted-text";

    public static final String NUMBER_FORM_ELEMENT = "number";

    public static final String DATE_FORM_ELEMENT = "date";

    public static final String COMBOBOX_FORM_ELEMENT = "combobox";

    public static final String LISTBOX_FORM_ELEMENT = "listbox";

    public static final String CHECKBOX_FORM_ELEMENT = "checkbox";

    /**
     * password hides typed characters behind form:echo-char. frame and image-frame are
     * display-only controls, hidden holds a value with no display, grid shows rows through column
     * children, value-range is a slider or spin control, and generic-control holds controls known
     * only by their properties.
     */
    public static final String PASSWORD_FORM_ELEMENT = "password";

    public static final String FILE_FORM_ELEMENT = "file";

    public static final String TIME_FORM_ELEMENT = "time";

    public static final String FIXED_TEXT_FORM_ELEMENT = "fixed-text";

    public static final String BUTTON_FORM_ELEMENT = "button";

    public static final String IMAGE_FORM_ELEMENT = "image";

    public static final String RADIO_FORM_ELEMENT = "radio";

    public static final String FRAME_FORM_ELEMENT = "frame";

    public static final String IMAGE_FRAME_FORM_ELEMENT = "image-frame";

    public static final String HIDDEN_FORM_ELEMENT = "hidden";

    public static final String GRID_FORM_ELEMENT = "grid";

    public static final String VALUE_RANGE_FORM_ELEMENT = "value-range";

    public static final String GENERIC_CONTROL_FORM_ELEMENT = "generic-control";

    /**
     * form:property gives one named setting and its typed value, while list-property holds several
     * list-value children sharing one office:value-type.
     */
    public static final String PROPERTY_FORM_ELEMENT = "property";

    public static final String LIST_PROPERTY_FORM_ELEMENT = "list-property";

    public static final String LIST_VALUE_FORM_ELEMENT = "list-value";

    /**
     * Namespace for timed effects. The anim elements mostly use camelCase local names taken from
     * SMIL; XML names are case sensitive, so animatemotion would not match.
     */
    public static final String ANIM_NS = "urn:oasis:names:tc:opendocument:xmlns:animation:1.0";

    public static final String ANIM_PREFIX = "anim";

    /**
     * animate changes an attribute over time, and set assigns it at once. animateMotion moves a
     * shape along svg:path, animateColor and animateTransform change colour and transforms, and
     * transitionFilter applies a transition.
     */
    public static final String ANIMATE_ANIM_ELEMENT = "animate";

    public static final String SET_ANIM_ELEMENT = "set";

    public static final String ANIMATEMOTION_ANIM_ELEMENT = "animateMotion";

    public static final String ANIMATECOLOR_ANIM_ELEMENT = "animateColor";

    public static final String ANIMATETRANSFORM_ANIM_ELEMENT = "animateTransform";

    public static final String TRANSITIONFILTER_ANIM_ELEMENT = "transitionFilter";

    /**
     * par starts its children together, and seq runs them one after another; each child's
     * smil:begin is counted from its container's start. iterate repeats an effect over parts of a
     * shape's text, audio plays a sound and command issues a command.
     */
    public static final String PAR_ANIM_ELEMENT = "par";

    public static final String SEQ_ANIM_ELEMENT = "seq";

    public static final String ITERATE_ANIM_ELEMENT = "iterate";

    public static final String AUDIO_ANIM_ELEMENT = "audio";

    public static final String PARAM_ANIM_ELEMENT = "param";

    public static final String COMMAND_ANIM_ELEMENT = "command";

    /**
     * Continuation notices give the text printed where a note breaks across pages: one at the end
     * of the first part, and one before the continued part.
     */
    public static final String NOTE_CONTINUATION_NOTICE_FORWARD_TEXT_ELEMENT = "note-continuation-notice-forward";

    public static final String NOTE_CONTINUATION_NOTICE_BACKWARD_TEXT_ELEMENT = "note-continuation-notice-backward";

    /**
     * A list style holds one of these per level, chosen by text:level. Number levels show
     * style:num-format counters, bullet levels show text:bullet-char, and image levels show a
     * picture.
     */
    public static final String LIST_LEVEL_STYLE_NUMBER_TEXT_ELEMENT = "list-level-style-number";

    public static final String LIST_LEVEL_STYLE_BULLET_TEXT_ELEMENT = "list-level-style-bullet";

    public static final String LIST_LEVEL_STYLE_IMAGE_TEXT_ELEMENT = "list-level-style-image";

    /**
     * symbol-image gives, through xlink:href, an image used as the symbol for data points.
     */
    public static final String SYMBOL_IMAGE_CHART_ELEMENT = "symbol-image";

    /*attribute name*/

    public static final String VERSION_OFFICE_ATTRIBUTE = "version";

    /**
     * Attribute names follow. An unprefixed attribute in XML is in no namespace, and a default
     * namespace declaration does not apply to attributes. Each of these names must therefore be
     * written and read with its namespace, as in office:mimetype, even when the element's own
     * prefix is the same.
     */
    public static final String MIMETYPE_OFFICE_ATTRIBUTE = "mimetype";

    /**
     * config:name names an item, set or map entry, and config:type tells how to read an item's
     * text.
     */
    public static final String NAME_CONFIG_ATTRIBUTE = "name";

    public static final String TYPE_CONFIG_ATTRIBUTE = "type";

    /**
     * script:language names the scripting language of an office:script or of an event listener.
     */
    public static final String LANGUAGE_SCRIPT_ATTRIBUTE = "language";

    /**
     * text:id identifies an element, such as a changed-region or an index mark start, so that
     * other elements can point at it. text:cond-style-name names a conditional style whose
     * style:map rules choose the style actually applied.
     */
    public static final String ID_TEXT_ATTRIBUTE = "id";

    public static final String COND_STYLE_NAME_TEXT_ATTRIBUTE = "cond-style-name";

    public static final String CLASS_NAMES_TEXT_ATTRIBUTE = "class-names";

    /**
     * text:style-name names a paragraph or text style. The table, draw, presentation, chart and
     * style namespaces each have a style-name attribute too, all with this same value.
     */
    public static final String STYLE_NAME_TEXT_ATTRIBUTE = "style-name";

    /**
     * text:is-list-header marks a numbered paragraph as unnumbered. text:start-value restarts
     * numbering, so start-value="4" numbers the item 4 and the ones after it 5, 6 and so on.
     */
    public static final String IS_LIST_HEADER_TEXT_ATTRIBUTE = "is-list-header";

    public static final String START_VALUE_TEXT_ATTRIBUTE = "start-value";

    /**
     * restart-numbering starts counting again from the start value, and continue-numbering carries
     * the count on from the preceding list. outline-level, master-page-name and level give the
     * heading depth, the page style and the list level.
     */
    public static final String RESTART_NUMBERING_TEXT_ATTRIBUTE = "restart-numbering";

    public static final String OUTLINE_LEVEL_TEXT_ATTRIBUTE = "outline-level";

    public static final String MASTER_PAGE_NAME_TEXT_ATTRIBUTE = "master-page-name";

    public static final String CONTINUE_NUMBERING_TEXT_ATTRIBUTE = "continue-numbering";

    public static final String LEVEL_TEXT_ATTRIBUTE = "level";

    /**
     * A protected section or table is closed to edits; protection-key holds a digest of the
     * password rather than the password itself.
     */
    public static final String PROTECTION_KEY_TEXT_ATTRIBUTE = "protection-key";

    public static final String PROTECTED_TEXT_ATTRIBUTE = "protected";

    /**
     * text:name names an element. text:display picks true, none or condition for a section, and
     * with condition, text:condition hides the section while it holds.
     */
    public static final String NAME_TEXT_ATTRIBUTE = "name";

    public static final String DISPLAY_TEXT_ATTRIBUTE = "display";

    public static final String CONDITION_TEXT_ATTRIBUTE = "condition";

    /**
     * For a section source, text:filter-name selects the import filter and text:section-name
     * selects the part of the linked document.
     */
    public static final String FILTER_NAME_TEXT_ATTRIBUTE = "filter-name";

    public static final String SECTION_NAME_TEXT_ATTRIBUTE = "section-name";

    /**
     * The XLink namespace, a public one. Linked content usually carries xlink:type simple, the
     * target in xlink:href, xlink:show embed or replace, and xlink:actuate onLoad or onRequest.
     */
    public static final String XLINK_NS = "http://www.w3.org/1999/xlink";

    public static final String XLINK_PREFIX = "xlink";

    public static final String SHOW_XLINK_ATTRIBUTE = "show";

    public static final String TYPE_XLINK_ATTRIBUTE = "type";

    public static final String HREF_XLINK_ATTRIBUTE = "href";

    /**
     * text:track-changes, on the tracked-changes element, says whether new edits are recorded.
     */
    public static final String TRACK_CHANGES_TEXT_ATTRIBUTE = "track-changes";

    /**
     * office:value-type selects which attribute holds a typed value. float and percentage use
     * office:value, currency uses office:value with office:currency, date uses office:date-value,
     * time office:time-value, boolean office:boolean-value and string office:string-value. A cell
     * with value-type currency, value 12.5 and currency EUR thus holds twelve and a half euros.
     */
    public static final String VALUE_TYPE_OFFICE_ATTRIBUTE = "value-type";

    public static final String FORMULA_TEXT_ATTRIBUTE = "formula";

    public static final String VALUE_OFFICE_ATTRIBUTE = "value";

    public static final String CURRENCY_OFFICE_ATTRIBUTE = "currency";

    public static final String DATE_VALUE_OFFICE_ATTRIBUTE = "date-value";

    public static final String TIME_VALUE_OFFICE_ATTRIBUTE = "time-value";

    public static final String BOOLEAN_VALUE_OFFICE_ATTRIBUTE = "boolean-value";

    public static final String STRING_VALUE_OFFICE_ATTRIBUTE = "string-value";

    /**
     * On a sequence declaration, display-outline-level="1" puts the level-1 chapter number before
     * each sequence number, joined by text:separation-character, which gives numbers such as 2.3.
     */
    public static final String SEPARATION_CHARACTER_TEXT_ATTRIBUTE = "separation-character";

    public static final String DISPLAY_OUTLINE_LEVEL_TEXT_ATTRIBUTE = "display-outline-level";

    /**
     * relative-tab-stop-position measures tabs from the paragraph indent, and index-scope limits
     * an index to the whole document or the current chapter. use-index-source-styles,
     * use-index-marks and use-outline-level pick which paragraphs feed the index.
     */
    public static final String RELATIVE_TAB_STOP_POSITION_TEXT_ATTRIBUTE = "relative-tab-stop-position";

    public static final String INDEX_SCOPE_TEXT_ATTRIBUTE = "index-scope";

    public static final String USE_INDEX_SOURCE_STYLES_TEXT_ATTRIBUTE = "use-index-source-styles";

    public static final String USE_INDEX_MARKS_TEXT_ATTRIBUTE = "use-index-marks";

    public static final String USE_OUTLINE_LEVEL_TEXT_ATTRIBUTE = "use-outline-level";

    /**
     * caption-sequence-name picks the sequence, such as figures, whose captions feed an
     * illustration or table index; caption-sequence-format chooses the text shown, and use-caption
     * takes captions as the entries.
     */
    public static final String CAPTION_SEQUENCE_FORMAT_TEXT_ATTRIBUTE = "caption-sequence-format";

    public static final String CAPTION_SEQUENCE_NAME_TEXT_ATTRIBUTE = "caption-sequence-name";

    public static final String USE_CAPTION_TEXT_ATTRIBUTE = "use-caption";

    /**
     * The use-* flags choose which kinds of objects and frames an object index or user index
     * collects; copy-outline-levels passes the outline levels of source paragraphs on to the
     * index.
     */
    public static final String USE_OTHER_OBJECTS_TEXT_ATTRIBUTE = "use-other-objects";

    public static final String USE_CHART_OBJECTS_TEXT_ATTRIBUTE = "use-chart-objects";

    public static final String USE_DRAW_OBJECTS_TEXT_ATTRIBUTE = "use-draw-objects";

    public static final String USE_MATH_OBJECTS_TEXT_ATTRIBUTE = "use-math-objects";

    public static final String USE_SPREADSHEET_OBJECTS_TEXT_ATTRIBUTE = "use-spreadsheet-objects";

    public static final String COPY_OUTLINE_LEVELS_TEXT_ATTRIBUTE = "copy-outline-levels";

    public static final String USE_OBJECTS_TEXT_ATTRIBUTE = "use-objects";

    public static final String USE_FLOATING_FRAMES_TEXT_ATTRIBUTE = "use-floating-frames";

    public static final String USE_TABLES_TEXT_ATTRIBUTE = "use-tables";

    public static final String USE_GRAPHICS_TEXT_ATTRIBUTE = "use-graphics";

    /**
     * text:index-name ties user index marks to one user index, and text:sort-algorithm names the
     * collation used to order an alphabetical index.
     */
    public static final String INDEX_NAME_TEXT_ATTRIBUTE = "index-name";

    public static final String SORT_ALGORITHM_TEXT_ATTRIBUTE = "sort-algorithm";

    /**
     * The xsl-fo-compatible URN for formatting attributes, not the XSL-FO namespace itself.
     * fo:country and fo:language together give a locale, such as language en with country GB.
     */
    public static final String FO_NS = "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0";

    public static final String FO_PREFIX = "fo";

    public static final String COUNTRY_FO_ATTRIBUTE = "country";

    public static final String LANGUAGE_FO_ATTRIBUTE = "language";

    /**
     * Alphabetical index options. comma-separated puts entries on one line, capitalize-entries
     * upper-cases the first letter, and use-keys-as-entries turns keys into entries. The
     * combine-entries flags merge the page numbers of identical entries, as ranges with a dash or
     * with pp.
     */
    public static final String COMMA_SEPARATED_TEXT_ATTRIBUTE = "comma-separated";

    public static final String CAPITALIZE_ENTRIES_TEXT_ATTRIBUTE = "capitalize-entries";

    public static final String USE_KEYS_AS_ENTRIES_TEXT_ATTRIBUTE = "use-keys-as-entries";

    public static final String COMBINE_ENTRIES_WITH_PP_TEXT_ATTRIBUTE = "combine-entries-with-pp";

    public static final String COMBINE_ENTRIES_WITH_DASH_TEXT_ATTRIBUTE = "combine-entries-with-dash";

    public static final String COMBINE_ENTRIES_TEXT_ATTRIBUTE = "combine-entries";

    public static final String ALPHABETICAL_SEPARATORS_TEXT_ATTRIBUTE = "alphabetical-separators";

    /**
     * main-entry-style-name styles the page numbers of marks flagged as main entries; ignore-case
     * treats Oak and oak as one entry.
     */
    public static final String MAIN_ENTRY_STYLE_NAME_TEXT_ATTRIBUTE = "main-entry-style-name";

    public static final String IGNORE_CASE_TEXT_ATTRIBUTE = "ignore-case";

    /**
     * text:bibliography-type names the kind of source, such as article or book, that an entry
     * template applies to; text:bibliography-data-field names one field, such as author or title,
     * to show.
     */
    public static final String BIBLIOGRAPHY_TYPE_TEXT_ATTRIBUTE = "bibliography-type";

    public static final String BIBLIOGRAPHY_DATA_FIELD_TEXT_ATTRIBUTE = "bibliography-data-field";

    /**
     * style:leader-char is the fill character of a tab stop, style:type its alignment, and
     * style:position its offset from the indent.
     */
    public static final String LEADER_CHAR_STYLE_ATTRIBUTE = "leader-char";

    public static final String TYPE_STYLE_ATTRIBUTE = "type";

    public static final String POSITION_STYLE_ATTRIBUTE = "position";

    /**
     * table:is-sub-table marks a table nested inside a cell; print-ranges and print limit and
     * enable the printing of a sheet.
     */
    public static final String IS_SUB_TABLE_TABLE_ATTRIBUTE = "is-sub-table";

    public static final String PRINT_RANGES_TABLE_ATTRIBUTE = "print-ranges";

    public static final String PRINT_TABLE_ATTRIBUTE = "print";

    public static final String PROTECTION_KEY_TABLE_ATTRIBUTE = "protection-key";

    public static final String PROTECTED_TABLE_ATTRIBUTE = "protected";

    public static final String STYLE_NAME_TABLE_ATTRIBUTE = "style-name";

    public static final String NAME_TABLE_ATTRIBUTE = "name";

    /**
     * table:visibility on a row or column is visible, collapse or filter, so rows hidden by a
     * filter can be told apart from rows hidden by hand.
     */
    public static final String VISIBILITY_TABLE_ATTRIBUTE = "visibility";

    /**
     * default-cell-style-name gives the style for cells in a column or row that name none
     * themselves; a cell's own table:style-name takes precedence over it.
     */
    public static final String DEFAULT_CELL_STYLE_NAME_TABLE_ATTRIBUTE = "default-cell-style-name";

    /**
     * A row with number-rows-repeated="1000" stands for a thousand identical rows. Row indexes
     * must therefore add up the repeat counts, and a reader that expands repeats one by one does
     * that much work for a single element.
     */
    public static final String NUMBER_ROWS_REPEATED_TABLE_ATTRIBUTE = "number-rows-repeated";

    /**
     * An array formula covers a block number-matrix-rows-spanned high and
     * number-matrix-columns-spanned wide. Values 2 and 3 give a 2 by 3 block, with the formula in
     * its top-left cell.
     */
    public static final String NUMBER_MATRIX_ROWS_SPANNED_TABLE_ATTRIBUTE = "number-matrix-rows-spanned";

    public static final String NUMBER_MATRIX_COLUMNS_SPANNED_TABLE_ATTRIBUTE = "number-matrix-columns-spanned";

    /**
     * number-rows-spanned="2" with number-columns-spanned="3" merges a 2 by 3 block: the top-left
     * cell keeps the content, and covered-table-cell elements hold the other five positions.
     */
    public static final String NUMBER_ROWS_SPANNED_TABLE_ATTRIBUTE = "number-rows-spanned";

    public static final String NUMBER_COLUMNS_SPANNED_TABLE_ATTRIBUTE = "number-columns-spanned";

    /**
     * table:protect marks a cell as protected, table:formula holds its formula, and
     * table:content-validation-name ties it to a validation. number-columns-repeated compresses
     * identical cells or columns, like its row counterpart.
     */
    public static final String PROTECT_TABLE_ATTRIBUTE = "protect";

    public static final String FORMULA_TABLE_ATTRIBUTE = "formula";

    public static final String CONTENT_VALIDATION_NAME_TABLE_ATTRIBUTE = "content-validation-name";

    public static final String NUMBER_COLUMNS_REPEATED_TABLE_ATTRIBUTE = "number-columns-repeated";

    public static final String DISPLAY_TABLE_ATTRIBUTE = "display";

    /**
     * table:refresh-delay reloads linked data after an ISO 8601 duration, such as PT5M for five
     * minutes; filter-name and filter-options choose and configure the import filter for the link.
     */
    public static final String REFRESH_DELAY_TABLE_ATTRIBUTE = "refresh-delay";

    public static final String FILTER_OPTIONS_TABLE_ATTRIBUTE = "filter-options";

    public static final String FILTER_NAME_TABLE_ATTRIBUTE = "filter-name";

    /**
     * xlink:actuate says when a link is followed. table:table-name picks the sheet of a linked
     * source, and table:mode, copy-all or copy-results-only, says whether formulas come along.
     */
    public static final String ACTUATE_XLINK_ATTRIBUTE = "actuate";

    public static final String TABLE_NAME_TABLE_ATTRIBUTE = "table-name";

    public static final String MODE_TABLE_ATTRIBUTE = "mode";

    /**
     * Scenario attributes. comment describes the scenario; copy-formulas, copy-styles and
     * copy-back control what moves between scenario and sheet; border-color and display-border
     * draw its frame; is-active marks the one shown; scenario-ranges lists the ranges it covers.
     */
    public static final String COMMENT_TABLE_ATTRIBUTE = "comment";

    public static final String COPY_FORMULAS_TABLE_ATTRIBUTE = "copy-formulas";

    public static final String COPY_STYLES_TABLE_ATTRIBUTE = "copy-styles";

    public static final String COPY_BACK_TABLE_ATTRIBUTE = "copy-back";

    public static final String BORDER_COLOR_TABLE_ATTRIBUTE = "border-color";

    public static final String DISPLAY_BORDER_TABLE_ATTRIBUTE = "display-border";

    public static final String IS_ACTIVE_TABLE_ATTRIBUTE = "is-active";

    public static final String SCENARIO_RANGES_TABLE_ATTRIBUTE = "scenario-ranges";

    /**
     * last-row-spanned and last-column-spanned give the size of a linked cell range source, so a
     * refresh knows how far the earlier data reached.
     */
    public static final String LAST_ROW_SPANNED_TABLE_ATTRIBUTE = "last-row-spanned";

    public static final String LAST_COLUMN_SPANNED_TABLE_ATTRIBUTE = "last-column-spanned";

    /**
     * table:index orders detective operations, and contains-error flags a range traced for errors.
     * direction orders traced cells, cell-range-address gives a range, and marked-invalid flags
     * cells that fail validation.
     */
    public static final String INDEX_TABLE_ATTRIBUTE = "index";

    public static final String CONTAINS_ERROR_TABLE_ATTRIBUTE = "contains-error";

    public static final String DIRECTION_TABLE_ATTRIBUTE = "direction";

    public static final String CELL_RANGE_ADDRESS_TABLE_ATTRIBUTE = "cell-range-address";

    public static final String MARKED_INVALID_TABLE_ATTRIBUTE = "marked-invalid";

    /**
     * table:null-year fixes how two-digit years are read. With null-year 1930, years 30 to 99 map
     * onto 1930 to 1999, and 00 to 29 map onto 2000 to 2029.
     */
    public static final String NULL_YEAR_TABLE_ATTRIBUTE = "null-year";

    /**
     * Calculation switches: regular expressions in formulas, automatic label finding, whether
     * search criteria must match a whole cell, whether values are rounded to their displayed
     * precision, and whether comparisons are case sensitive.
     */
    public static final String USE_REGULAR_EXPRESSIONS_TABLE_ATTRIBUTE = "use-regular-expressions";

    public static final String AUTOMATIC_FIND_LABELS_TABLE_ATTRIBUTE = "automatic-find-labels";

    public static final String SEARCH_CRITERIA_MUST_APPLY_TO_WHOLE_CELL_TABLE_ATTRIBUTE = "search-criteria-must-apply-to-whole-cell";

    public static final String PRECISION_AS_SHOWN_TABLE_ATTRIBUTE = "precision-as-shown";

    public static final String CASE_SENSITIVE_TABLE_ATTRIBUTE = "case-sensitive";

    /**
     * date-value-type and value-type set the type of a validation or filter value.
     * maximum-difference, steps and status control iteration over circular references: steps 100
     * with a difference of 0.001 stops at whichever limit is reached first.
     */
    public static final String DATE_VALUE_TYPE_TABLE_ATTRIBUTE = "date-value-type";

    public static final String VALUE_TYPE_TABLE_ATTRIBUTE = "value-type";

    public static final String MAXIMUM_DIFFERENCE_TABLE_ATTRIBUTE = "maximum-difference";

    public static final String STEPS_TABLE_ATTRIBUTE = "steps";

    public static final String STATUS_TABLE_ATTRIBUTE = "status";

    /**
     * table:display-list controls a validation's dropdown list: none, unsorted or sort-ascending.
     * allow-empty-cell lets an empty cell pass, base-cell-address anchors relative references in
     * the condition, and title, message-type and execute shape the messages.
     */
    public static final String DISPLAY_LIST_TABLE_ATTRIBUTE = "display-list";

    public static final String ALLOW_EMPTY_CELL_TABLE_ATTRIBUTE = "allow-empty-cell";

    public static final String BASE_CELL_ADDRESS_TABLE_ATTRIBUTE = "base-cell-address";

    public static final String CONDITION_TABLE_ATTRIBUTE = "condition";

    public static final String TITLE_TABLE_ATTRIBUTE = "title";

    public static final String MESSAGE_TYPE_TABLE_ATTRIBUTE = "message-type";

    public static final String EXECUTE_TABLE_ATTRIBUTE = "execute";

    /**
     * On a label range, table:orientation, column or row, says which way the labels run;
     * data-cell-range-address gives the data they name, and label-cell-range-address gives the
     * label cells.
     */
    public static final String ORIENTATION_TABLE_ATTRIBUTE = "orientation";

    public static final String DATA_CELL_RANGE_ADDRESS_TABLE_ATTRIBUTE = "data-cell-range-address";

    public static final String LABEL_CELL_RANGE_ADDRESS_TABLE_ATTRIBUTE = "label-cell-range-address";

    /**
     * table:range-usable-as lists the uses of a named range, such as print-range, filter,
     * repeat-row and repeat-column, or none; table:expression holds a named formula.
     */
    public static final String RANGE_USABLE_AS_TABLE_ATTRIBUTE = "range-usable-as";

    public static final String EXPRESSION_TABLE_ATTRIBUTE = "expression";

    /**
     * target-range-address locates a database range. display-filter-buttons shows filter buttons,
     * contains-header treats the first row as headers, has-persistent-data keeps the data,
     * on-update-keep-size and on-update-keep-styles govern refreshes, and is-selection marks an
     * unnamed range.
     */
    public static final String TARGET_RANGE_ADDRESS_TABLE_ATTRIBUTE = "target-range-address";

    public static final String DISPLAY_FILTER_BUTTONS_TABLE_ATTRIBUTE = "display-filter-buttons";

    public static final String CONTAINS_HEADER_TABLE_ATTRIBUTE = "contains-header";

    public static final String HAS_PERSISTENT_DATA_TABLE_ATTRIBUTE = "has-persistent-data";

    public static final String ON_UPDATE_KEEP_SIZE_TABLE_ATTRIBUTE = "on-update-keep-size";

    public static final String ON_UPDATE_KEEP_STYLES_TABLE_ATTRIBUTE = "on-update-keep-styles";

    public static final String IS_SELECTION_TABLE_ATTRIBUTE = "is-selection";

    /**
     * parse-sql-statement says whether table:sql-statement is parsed by the application or passed
     * through unchanged; database-name, database-table-name and query-name name the source.
     */
    public static final String PARSE_SQL_STATEMENT_TABLE_ATTRIBUTE = "parse-sql-statement";

    public static final String SQL_STATEMENT_TABLE_ATTRIBUTE = "sql-statement";

    public static final String DATABASE_NAME_TABLE_ATTRIBUTE = "database-name";

    public static final String DATABASE_TABLE_NAME_TABLE_ATTRIBUTE = "database-table-name";

    public static final String QUERY_NAME_TABLE_ATTRIBUTE = "query-name";

    /**
     * Sort attributes: algorithm picks the collation, country and language give the locale, and
     * bind-styles-to-content moves formats along with the data. order is ascending or descending,
     * data-type is automatic, text or number, and field-number counts from 0 at the range's first
     * column.
     */
    public static final String ALGORITHM_TABLE_ATTRIBUTE = "algorithm";

    public static final String COUNTRY_TABLE_ATTRIBUTE = "country";

    public static final String LANGUAGE_TABLE_ATTRIBUTE = "language";

    public static final String BIND_STYLES_TO_CONTENT_TABLE_ATTRIBUTE = "bind-styles-to-content";

    public static final String ORDER_TABLE_ATTRIBUTE = "order";

    public static final String DATA_TYPE_TABLE_ATTRIBUTE = "data-type";

    public static final String FIELD_NUMBER_TABLE_ATTRIBUTE = "field-number";

    /**
     * page-breaks-on-group-change starts a new page for each group, group-by-field-number picks
     * the field whose change starts a new group, and function, such as sum or count, computes the
     * total.
     */
    public static final String PAGE_BREAKS_ON_GROUP_CHANGE_TABLE_ATTRIBUTE = "page-breaks-on-group-change";

    public static final String GROUP_BY_FIELD_NUMBER_TABLE_ATTRIBUTE = "group-by-field-number";

    public static final String FUNCTION_TABLE_ATTRIBUTE = "function";

    /**
     * display-duplicates set to false hides repeated rows, and condition-source-range-address
     * reads the criteria from cells. A condition compares field table:field-number with
     * table:value using a table:operator such as = or <.
     */
    public static final String DISPLAY_DUPLICATES_TABLE_ATTRIBUTE = "display-duplicates";

    public static final String CONDITION_SOURCE_RANGE_ADDRESS_TABLE_ATTRIBUTE = "condition-source-range-address";

    public static final String CONDITION_SOURCE_TABLE_ATTRIBUTE = "condition-source";

    public static final String OPERATOR_TABLE_ATTRIBUTE = "operator";

    public static final String VALUE_TABLE_ATTRIBUTE = "value";

    /**
     * Pivot table options: drill-down-on-double-click, show-filter-button, buttons listing the
     * cells that hold field buttons, identify-categories, ignore-empty-rows, and grand-total,
     * which is none, row, column or both.
     */
    public static final String DRILL_DOWN_ON_DOUBLE_CLICK_TABLE_ATTRIBUTE = "drill-down-on-double-click";

    public static final String SHOW_FILTER_BUTTON_TABLE_ATTRIBUTE = "show-filter-button";

    public static final String BUTTONS_TABLE_ATTRIBUTE = "buttons";

    public static final String IDENTIFY_CATEGORIES_TABLE_ATTRIBUTE = "identify-categories";

    public static final String IGNORE_EMPTY_ROWS_TABLE_ATTRIBUTE = "ignore-empty-rows";

    public static final String GRAND_TOTAL_TABLE_ATTRIBUTE = "grand-total";

    /**
     * table:application-data stores data for the producing application; password, user-name,
     * object-name and source-name complete the description of a pivot table's source service.
     */
    public static final String APPLICATION_DATA_TABLE_ATTRIBUTE = "application-data";

    public static final String PASSWORD_TABLE_ATTRIBUTE = "password";

    public static final String USER_NAME_TABLE_ATTRIBUTE = "user-name";

    public static final String OBJECT_NAME_TABLE_ATTRIBUTE = "object-name";

    public static final String SOURCE_NAME_TABLE_ATTRIBUTE = "source-name";

    /**
     * used-hierarchy, is-data-layout-field and source-field-name describe a pivot field.
     * selected-page picks the page value of a page field, and show-empty, show-details,
     * display-member-mode, member-count and data-field configure what its levels show.
     */
    public static final String USED_HIERARCHY_TABLE_ATTRIBUTE = "used-hierarchy";

    public static final String IS_DATA_LAYOUT_FIELD_TABLE_ATTRIBUTE = "is-data-layout-field";

    public static final String SOURCE_FIELD_NAME_TABLE_ATTRIBUTE = "source-field-name";

    public static final String SELECTED_PAGE_TABLE_ATTRIBUTE = "selected-page";

    public static final String SHOW_EMPTY_TABLE_ATTRIBUTE = "show-empty";

    public static final String SHOW_DETAILS_TABLE_ATTRIBUTE = "show-details";

    public static final String DISPLAY_MEMBER_MODE_TABLE_ATTRIBUTE = "display-member-mode";

    public static final String MEMBER_COUNT_TABLE_ATTRIBUTE = "member-count";

    public static final String DATA_FIELD_TABLE_ATTRIBUTE = "data-field";

    /**
     * enabled, sort-mode, add-empty-lines and layout-mode set how a pivot level is displayed,
     * sorted and spaced; type, field-name, member-name and member-type refer to fields and members
     * for computed values.
     */
    public static final String ENABLED_TABLE_ATTRIBUTE = "enabled";

    public static final String SORT_MODE_TABLE_ATTRIBUTE = "sort-mode";

    public static final String ADD_EMPTY_LINES_TABLE_ATTRIBUTE = "add-empty-lines";

    public static final String LAYOUT_MODE_TABLE_ATTRIBUTE = "layout-mode";

    public static final String TYPE_TABLE_ATTRIBUTE = "type";

    public static final String FIELD_NAME_TABLE_ATTRIBUTE = "field-name";

    public static final String MEMBER_NAME_TABLE_ATTRIBUTE = "member-name";

    public static final String MEMBER_TYPE_TABLE_ATTRIBUTE = "member-type";

    /**
     * For pivot grouping, grouped-by names a date unit such as months, step gives the bucket
     * width, and start and end, or date-start and date-end, bound the range. Start 0 with step 10
     * makes buckets beginning at 0, 10, 20 and so on.
     */
    public static final String GROUPED_BY_TABLE_ATTRIBUTE = "grouped-by";

    public static final String STEP_TABLE_ATTRIBUTE = "step";

    public static final String DATE_START_TABLE_ATTRIBUTE = "date-start";

    public static final String START_TABLE_ATTRIBUTE = "start";

    public static final String DATE_END_TABLE_ATTRIBUTE = "date-end";

    public static final String END_TABLE_ATTRIBUTE = "end";

    public static final String LINK_TO_SOURCE_DATA_TABLE_ATTRIBUTE = "link-to-source-data";

    public static final String USE_LABELS_TABLE_ATTRIBUTE = "use-labels";

    public static final String TARGET_CELL_ADDRESS_TABLE_ATTRIBUTE = "target-cell-address";

    public static final String SOURCE_CELL_RANGE_ADDRESSES_TABLE_ATTRIBUTE = "source-cell-range-addresses";

    public static final String TRACK_CHANGES_TABLE_ATTRIBUTE = "track-changes";

    public static final String REJECTING_CHANGE_ID_TABLE_ATTRIBUTE = "rejecting-change-id";

    public static final String ACCEPTANCE_STATE_TABLE_ATTRIBUTE = "acceptance-state";

    public static final String ID_TABLE_ATTRIBUTE = "id";

    public static final String TABLE_TABLE_ATTRIBUTE = "table";

    public static final String COUNT_TABLE_ATTRIBUTE = "count";

    public static final String POSITION_TABLE_ATTRIBUTE = "position";

    public static final String MULTI_DELETION_SPANNED_TABLE_ATTRIBUTE = "multi-deletion-spanned";

    public static final String END_POSITION_TABLE_ATTRIBUTE = "end-position";

    public static final String START_POSITION_TABLE_ATTRIBUTE = "start-position";

    public static final String ROW_TABLE_ATTRIBUTE = "row";

    public static final String COLUMN_TABLE_ATTRIBUTE = "column";

    public static final String END_TABLE_TABLE_ATTRIBUTE = "end-table";

    public static final String END_ROW_TABLE_ATTRIBUTE = "end-row";

    public static final String END_COLUMN_TABLE_ATTRIBUTE = "end-column";

    public static final String START_TABLE_TABLE_ATTRIBUTE = "start-table";

    public static final String START_ROW_TABLE_ATTRIBUTE = "start-row";

    public static final String START_COLUMN_TABLE_ATTRIBUTE = "start-column";

    public static final String MATRIX_COVERED_TABLE_ATTRIBUTE = "matrix-covered";

    public static final String CELL_ADDRESS_TABLE_ATTRIBUTE = "cell-address";

    public static final String STYLE_NAME_DRAW_ATTRIBUTE = "style-name";

    public static final String PAGE_LAYOUT_NAME_STYLE_ATTRIBUTE = "page-layout-name";

    public static final String PRESENTATION_PAGE_LAYOUT_NAME_PRESENTATION_ATTRIBUTE = "presentation-page-layout-name";

    public static final String USE_DATE_TIME_NAME_PRESENTATION_ATTRIBUTE = "use-date-time-name";

    public static final String USE_FOOTER_NAME_PRESENTATION_ATTRIBUTE = "use-footer-name";

    public static final String USE_HEADER_NAME_PRESENTATION_ATTRIBUTE = "use-header-name";

    public static final String DISPLAY_DRAW_ATTRIBUTE = "display";

    public static final String PROTECTED_DRAW_ATTRIBUTE = "protected";

    public static final String NAME_DRAW_ATTRIBUTE = "name";

    public static final String ID_DRAW_ATTRIBUTE = "id";

    public static final String MASTER_PAGE_NAME_DRAW_ATTRIBUTE = "master-page-name";

    public static final String TEXT_STYLE_NAME_DRAW_ATTRIBUTE = "text-style-name";

    public static final String ANCHOR_PAGE_NUMBER_TEXT_ATTRIBUTE = "anchor-page-number";

    public static final String ANCHOR_TYPE_TEXT_ATTRIBUTE = "anchor-type";

    public static final String TABLE_BACKGROUND_TABLE_ATTRIBUTE = "table-background";

    public static final String END_Y_TABLE_ATTRIBUTE = "end-y";

    public static final String END_X_TABLE_ATTRIBUTE = "end-x";

    public static final String END_CELL_ADDRESS_TABLE_ATTRIBUTE = "end-cell-address";

    public static final String TRANSFORM_DRAW_ATTRIBUTE = "transform";

    public static final String LAYER_DRAW_ATTRIBUTE = "layer";

    public static final String Z_INDEX_DRAW_ATTRIBUTE = "z-index";

    public static final String HEIGHT_SVG_ATTRIBUTE = "height";

    public static final String WIDTH_SVG_ATTRIBUTE = "width";

    public static final String Y_SVG_ATTRIBUTE = "y";

    public static final String X_SVG_ATTRIBUTE = "x";

    public static final String CORNER_RADIUS_DRAW_ATTRIBUTE = "corner-radius";

    public static final String CLASS_NAMES_DRAW_ATTRIBUTE = "class-names";

    public static final String CLASS_NAMES_PRESENTATION_ATTRIBUTE = "class-names";

    public static final String STYLE_NAME_PRESENTATION_ATTRIBUTE = "style-name";

    public static final String Y2_SVG_ATTRIBUTE = "y2";

    public static final String X2_SVG_ATTRIBUTE = "x2";

    public static final String Y1_SVG_ATTRIBUTE = "y1";

    public static final String X1_SVG_ATTRIBUTE = "x1";

    public static final String VIEWBOX_SVG_ATTRIBUTE = "viewBox";

    public static final String POINTS_DRAW_ATTRIBUTE = "points";

    public static final String CORNERS_DRAW_ATTRIBUTE = "corners";

    public static final String CONCAVE_DRAW_ATTRIBUTE = "concave";

    public static final String SHARPNESS_DRAW_ATTRIBUTE = "sharpness";

    public static final String D_SVG_ATTRIBUTE = "d";

    public static final String END_ANGLE_DRAW_ATTRIBUTE = "end-angle";

    public static final String START_ANGLE_DRAW_ATTRIBUTE = "start-angle";

    public static final String KIND_DRAW_ATTRIBUTE = "kind";

    public static final String CY_SVG_ATTRIBUTE = "cy";

    public static final String CX_SVG_ATTRIBUTE = "cx";

    public static final String R_SVG_ATTRIBUTE = "r";

    public static final String RY_SVG_ATTRIBUTE = "ry";

    public static final String RX_SVG_ATTRIBUTE = "rx";

    public static final String LINE_SKEW_DRAW_ATTRIBUTE = "line-skew";

    public static final String END_GLUE_POINT_DRAW_ATTRIBUTE = "end-glue-point";

    public static final String END_SHAPE_DRAW_ATTRIBUTE = "end-shape";

    public static final String START_GLUE_POINT_DRAW_ATTRIBUTE = "start-glue-point";

    public static final String START_SHAPE_DRAW_ATTRIBUTE = "start-shape";

    public static final String TYPE_DRAW_ATTRIBUTE = "type";

    public static final String CAPTION_POINT_Y_DRAW_ATTRIBUTE = "caption-point-y";

    public static final String CAPTION_POINT_X_DRAW_ATTRIBUTE = "caption-point-x";

    public static final String CONTROL_DRAW_ATTRIBUTE = "control";

    public static final String USER_TRANSFORMED_PRESENTATION_ATTRIBUTE = "user-transformed";

    public static final String PLACEHOLDER_PRESENTATION_ATTRIBUTE = "placeholder";

    public static final String CLASS_PRESENTATION_ATTRIBUTE = "class";

    public static final String PAGE_NUMBER_DRAW_ATTRIBUTE = "page-number";

    public static final String ALIGN_DRAW_ATTRIBUTE = "align";

    public static final String COPY_OF_DRAW_ATTRIBUTE = "copy-of";

    public static final String REL_HEIGHT_STYLE_ATTRIBUTE = "rel-height";

    public static final String REL_WIDTH_STYLE_ATTRIBUTE = "rel-width";

    public static final String MAX_WIDTH_FO_ATTRIBUTE = "max-width";

    public static final String MAX_HEIGHT_FO_ATTRIBUTE = "max-height";

    public static final String MIN_WIDTH_FO_ATTRIBUTE = "min-width";

    public static final String MIN_HEIGHT_FO_ATTRIBUTE = "min-height";

    public static final String CHAIN_NEXT_NAME_DRAW_ATTRIBUTE = "chain-next-name";

    public static final String FILTER_NAME_DRAW_ATTRIBUTE = "filter-name";

    public static final String NOTIFY_ON_UPDATE_OF_RANGES_DRAW_ATTRIBUTE = "notify-on-update-of-ranges";

    public static final String CLASS_ID_DRAW_ATTRIBUTE = "class-id";

    public static final String MAY_SCRIPT_DRAW_ATTRIBUTE = "may-script";

    public static final String ARCHIVE_DRAW_ATTRIBUTE = "archive";

    public static final String OBJECT_DRAW_ATTRIBUTE = "object";

    public static final String CODE_DRAW_ATTRIBUTE = "code";

    public static final String MIME_TYPE_DRAW_ATTRIBUTE = "mime-type";

    public static final String VALUE_DRAW_ATTRIBUTE = "value";

    public static final String FRAME_NAME_DRAW_ATTRIBUTE = "frame-name";

    public static final String RECREATE_ON_EDIT_DRAW_ATTRIBUTE = "recreate-on-edit";

    public static final String SERVER_MAP_OFFICE_ATTRIBUTE = "server-map";

    public static final String NAME_OFFICE_ATTRIBUTE = "name";

    public static final String TARGET_FRAME_NAME_OFFICE_ATTRIBUTE = "target-frame-name";

    public static final String NOHREF_DRAW_ATTRIBUTE = "nohref";

    public static final String TRANSFORM_DR3D_ATTRIBUTE = "transform";

    public static final String LIGHTING_MODE_DR3D_ATTRIBUTE = "lighting-mode";

    public static final String AMBIENT_COLOR_DR3D_ATTRIBUTE = "ambient-color";

    public static final String SHADE_MODE_DR3D_ATTRIBUTE = "shade-mode";

    public static final String SHADOW_SLANT_DR3D_ATTRIBUTE = "shadow-slant";

    public static final String FOCAL_LENGTH_DR3D_ATTRIBUTE = "focal-length";

    public static final String DISTANCE_DR3D_ATTRIBUTE = "distance";

    public static final String PROJECTION_DR3D_ATTRIBUTE = "projection";

    public static final String VUP_DR3D_ATTRIBUTE = "vup";

    public static final String VPN_DR3D_ATTRIBUTE = "vpn";

    public static final String VRP_DR3D_ATTRIBUTE = "vrp";

    public static final String SPECULAR_DR3D_ATTRIBUTE = "specular";

    public static final String ENABLED_DR3D_ATTRIBUTE = "enabled";

    public static final String DIRECTION_DR3D_ATTRIBUTE = "direction";

    public static final String DIFFUSE_COLOR_DR3D_ATTRIBUTE = "diffuse-color";

    public static final String MAX_EDGE_DR3D_ATTRIBUTE = "max-edge";

    public static final String MIN_EDGE_DR3D_ATTRIBUTE = "min-edge";

    public static final String SIZE_DR3D_ATTRIBUTE = "size";

    public static final String CENTER_DR3D_ATTRIBUTE = "center";

    public static final String DATA_DRAW_ATTRIBUTE = "data";

    public static final String ENGINE_DRAW_ATTRIBUTE = "engine";

    public static final String MODIFIERS_DRAW_ATTRIBUTE = "modifiers";

    public static final String TEXT_PATH_SAME_LETTER_HEIGHTS_DRAW_ATTRIBUTE = "text-path-same-letter-heights";

    public static final String TEXT_PATH_SCALE_DRAW_ATTRIBUTE = "text-path-scale";

    public static final String TEXT_PATH_MODE_DRAW_ATTRIBUTE = "text-path-mode";

    public static final String TEXT_PATH_DRAW_ATTRIBUTE = "text-path";

    public static final String GLUE_POINT_LEAVING_DIRECTIONS_DRAW_ATTRIBUTE = "glue-point-leaving-directions";

    public static final String GLUE_POINT_TYPE_DRAW_ATTRIBUTE = "glue-point-type";

    public static final String GLUE_POINTS_DRAW_ATTRIBUTE = "glue-points";

    public static final String TEXT_AREAS_DRAW_ATTRIBUTE = "text-areas";

    public static final String PATH_STRETCHPOINT_Y_DRAW_ATTRIBUTE = "path-stretchpoint-y";

    public static final String PATH_STRETCHPOINT_X_DRAW_ATTRIBUTE = "path-stretchpoint-x";

    public static final String ENHANCED_PATH_DRAW_ATTRIBUTE = "enhanced-path";

    public static final String EXTRUSION_COLOR_DRAW_ATTRIBUTE = "extrusion-color";

    public static final String EXTRUSION_ORIGIN_DRAW_ATTRIBUTE = "extrusion-origin";

    public static final String EXTRUSION_VIEWPOINT_DRAW_ATTRIBUTE = "extrusion-viewpoint";

    public static final String EXTRUSION_SPECULARITY_DRAW_ATTRIBUTE = "extrusion-specularity";

    public static final String EXTRUSION_SKEW_DRAW_ATTRIBUTE = "extrusion-skew";

    public static final String EXTRUSION_SHININESS_DRAW_ATTRIBUTE = "extrusion-shininess";

    public static final String EXTRUSION_ROTATION_CENTER_DRAW_ATTRIBUTE = "extrusion-rotation-center";

    public static final String EXTRUSION_ROTATION_ANGLE_DRAW_ATTRIBUTE = "extrusion-rotation-angle";

    public static final String EXTRUSION_METAL_DRAW_ATTRIBUTE = "extrusion-metal";

    public static final String EXTRUSION_SECOND_LIGHT_DIRECTION_DRAW_ATTRIBUTE = "extrusion-second-light-direction";

    public static final String EXTRUSION_FIRST_LIGHT_DIRECTION_DRAW_ATTRIBUTE = "extrusion-first-light-direction";

    public static final String EXTRUSION_SECOND_LIGHT_LEVEL_DRAW_ATTRIBUTE = "extrusion-second-light-level";

    public static final String EXTRUSION_FIRST_LIGHT_LEVEL_DRAW_ATTRIBUTE = "extrusion-first-light-level";

    public static final String EXTRUSION_SECOND_LIGHT_HARSH_DRAW_ATTRIBUTE = "extrusion-second-light-harsh";

    public static final String EXTRUSION_FIRST_LIGHT_HARSH_DRAW_ATTRIBUTE = "extrusion-first-light-harsh";

    public static final String EXTRUSION_LIGHT_FACE_DRAW_ATTRIBUTE = "extrusion-light-face";

    public static final String EXTRUSION_NUMBER_OF_LINE_SEGMENTS_DRAW_ATTRIBUTE = "extrusion-number-of-line-segments";

    public static final String EXTRUSION_DIFFUSION_DRAW_ATTRIBUTE = "extrusion-diffusion";

    public static final String EXTRUSION_DEPTH_DRAW_ATTRIBUTE = "extrusion-depth";

    public static final String EXTRUSION_BRIGHTNESS_DRAW_ATTRIBUTE = "extrusion-brightness";

    public static final String EXTRUSION_DRAW_ATTRIBUTE = "extrusion";

    public static final String CONCENTRIC_GRADIENT_FILL_ALLOWED_DRAW_ATTRIBUTE = "concentric-gradient-fill-allowed";

    public static final String TEXT_PATH_ALLOWED_DRAW_ATTRIBUTE = "text-path-allowed";

    public static final String EXTRUSION_ALLOWED_DRAW_ATTRIBUTE = "extrusion-allowed";

    public static final String TEXT_ROTATE_ANGLE_DRAW_ATTRIBUTE = "text-rotate-angle";

    public static final String MIRROR_HORIZONTAL_DRAW_ATTRIBUTE = "mirror-horizontal";

    public static final String MIRROR_VERTICAL_DRAW_ATTRIBUTE = "mirror-vertical";

    public static final String FORMULA_DRAW_ATTRIBUTE = "formula";

    public static final String HANDLE_RADIUS_RANGE_MAXIMUM_DRAW_ATTRIBUTE = "handle-radius-range-maximum";

    public static final String HANDLE_RADIUS_RANGE_MINIMUM_DRAW_ATTRIBUTE = "handle-radius-range-minimum";

    public static final String HANDLE_POLAR_DRAW_ATTRIBUTE = "handle-polar";

    public static final String HANDLE_RANGE_Y_MAXIMUM_DRAW_ATTRIBUTE = "handle-range-y-maximum";

    public static final String HANDLE_RANGE_Y_MINIMUM_DRAW_ATTRIBUTE = "handle-range-y-minimum";

    public static final String HANDLE_RANGE_X_MAXIMUM_DRAW_ATTRIBUTE = "handle-range-x-maximum";

    public static final String HANDLE_RANGE_X_MINIMUM_DRAW_ATTRIBUTE = "handle-range-x-minimum";

    public static final String HANDLE_POSITION_DRAW_ATTRIBUTE = "handle-position";

    public static final String HANDLE_SWITCHED_DRAW_ATTRIBUTE = "handle-switched";

    public static final String HANDLE_MIRROR_HORIZONTAL_DRAW_ATTRIBUTE = "handle-mirror-horizontal";

    public static final String HANDLE_MIRROR_VERTICAL_DRAW_ATTRIBUTE = "handle-mirror-vertical";

    public static final String PLAY_FULL_PRESENTATION_ATTRIBUTE = "play-full";

    public static final String PATH_ID_PRESENTATION_ATTRIBUTE = "path-id";

    public static final String START_SCALE_PRESENTATION_ATTRIBUTE = "start-scale";

    public static final String DELAY_PRESENTATION_ATTRIBUTE = "delay";

    public static final String SPEED_PRESENTATION_ATTRIBUTE = "speed";

    public static final String DIRECTION_PRESENTATION_ATTRIBUTE = "direction";

    public static final String EFFECT_PRESENTATION_ATTRIBUTE = "effect";

    public static final String SHAPE_ID_DRAW_ATTRIBUTE = "shape-id";

    public static final String COLOR_DRAW_ATTRIBUTE = "color";

    public static final String VERB_PRESENTATION_ATTRIBUTE = "verb";

    public static final String ACTION_PRESENTATION_ATTRIBUTE = "action";

    public static final String EVENT_NAME_SCRIPT_ATTRIBUTE = "event-name";

    public static final String STAY_ON_TOP_PRESENTATION_ATTRIBUTE = "stay-on-top";

    public static final String TRANSITION_ON_CLICK_PRESENTATION_ATTRIBUTE = "transition-on-click";

    public static final String ANIMATIONS_PRESENTATION_ATTRIBUTE = "animations";

    public static final String START_WITH_NAVIGATOR_PRESENTATION_ATTRIBUTE = "start-with-navigator";

    public static final String MOUSE_AS_PEN_PRESENTATION_ATTRIBUTE = "mouse-as-pen";

    public static final String MOUSE_VISIBLE_PRESENTATION_ATTRIBUTE = "mouse-visible";

    public static final String FORCE_MANUAL_PRESENTATION_ATTRIBUTE = "force-manual";

    public static final String SHOW_LOGO_PRESENTATION_ATTRIBUTE = "show-logo";

    public static final String PAUSE_PRESENTATION_ATTRIBUTE = "pause";

    public static final String ENDLESS_PRESENTATION_ATTRIBUTE = "endless";

    public static final String FULL_SCREEN_PRESENTATION_ATTRIBUTE = "full-screen";

    public static final String SHOW_PRESENTATION_ATTRIBUTE = "show";

    public static final String START_PAGE_PRESENTATION_ATTRIBUTE = "start-page";

    public static final String PAGES_PRESENTATION_ATTRIBUTE = "pages";

    public static final String NAME_PRESENTATION_ATTRIBUTE = "name";

    public static final String STYLE_NAME_CHART_ATTRIBUTE = "style-name";

    public static final String ROW_MAPPING_CHART_ATTRIBUTE = "row-mapping";

    public static final String COLUMN_MAPPING_CHART_ATTRIBUTE = "column-mapping";

    public static final String CLASS_CHART_ATTRIBUTE = "class";

    public static final String CELL_RANGE_TABLE_ATTRIBUTE = "cell-range";

    public static final String LEGEND_ALIGN_CHART_ATTRIBUTE = "legend-align";

    public static final String LEGEND_POSITION_CHART_ATTRIBUTE = "legend-position";

    public static final String LEGEND_EXPANSION_STYLE_ATTRIBUTE = "legend-expansion";

    public static final String LEGEND_EXPANSION_ASPECT_RATIO_STYLE_ATTRIBUTE = "legend-expansion-aspect-ratio";

    public static final String DATA_SOURCE_HAS_LABELS_CHART_ATTRIBUTE = "data-source-has-labels";

    public static final String NAME_CHART_ATTRIBUTE = "name";

    public static final String DIMENSION_CHART_ATTRIBUTE = "dimension";

    public static final String ATTACHED_AXIS_CHART_ATTRIBUTE = "attached-axis";

    public static final String LABEL_CELL_ADDRESS_CHART_ATTRIBUTE = "label-cell-address";

    public static final String VALUES_CELL_RANGE_ADDRESS_CHART_ATTRIBUTE = "values-cell-range-address";

    public static final String REPEATED_CHART_ATTRIBUTE = "repeated";

    public static final String APPLY_DESIGN_MODE_FORM_ATTRIBUTE = "apply-design-mode";

    public static final String AUTOMATIC_FOCUS_FORM_ATTRIBUTE = "automatic-focus";

    public static final String TAB_CYCLE_FORM_ATTRIBUTE = "tab-cycle";

    public static final String ORDER_FORM_ATTRIBUTE = "order";

    public static final String NAVIGATION_MODE_FORM_ATTRIBUTE = "navigation-mode";

    public static final String IGNORE_RESULT_FORM_ATTRIBUTE = "ignore-result";

    public static final String FILTER_FORM_ATTRIBUTE = "filter";

    public static final String ESCAPE_PROCESSING_FORM_ATTRIBUTE = "escape-processing";

    public static final String DETAIL_FIELDS_FORM_ATTRIBUTE = "detail-fields";

    public static final String MASTER_FIELDS_FORM_ATTRIBUTE = "master-fields";

    public static final String DATASOURCE_FORM_ATTRIBUTE = "datasource";

    public static final String COMMAND_FORM_ATTRIBUTE = "command";

    public static final String COMMAND_TYPE_FORM_ATTRIBUTE = "command-type";

    public static final String APPLY_FILTER_FORM_ATTRIBUTE = "apply-filter";

    public static final String ALLOW_UPDATES_FORM_ATTRIBUTE = "allow-updates";

    public static final String ALLOW_INSERTS_FORM_ATTRIBUTE = "allow-inserts";

    public static final String ALLOW_DELETES_FORM_ATTRIBUTE = "allow-deletes";

    public static final String ENCTYPE_FORM_ATTRIBUTE = "enctype";

    public static final String METHOD_FORM_ATTRIBUTE = "method";

    public static final String TARGET_FRAME_OFFICE_ATTRIBUTE = "target-frame";

    public static final String CONTROL_IMPLEMENTATION_FORM_ATTRIBUTE = "control-implementation";

    public static final String NAME_FORM_ATTRIBUTE = "name";

    public static final String LABEL_FORM_ATTRIBUTE = "label";

    public static final String VALUE_FORM_ATTRIBUTE = "value";

    public static final String SELECTED_FORM_ATTRIBUTE = "selected";

    public static final String CURRENT_SELECTED_FORM_ATTRIBUTE = "current-selected";

    public static final String TEXT_STYLE_NAME_FORM_ATTRIBUTE = "text-style-name";

    public static final String DISPLAY_OFFICE_ATTRIBUTE = "display";

    public static final String MACRO_NAME_SCRIPT_ATTRIBUTE = "macro-name";

    public static final String AUTOMATIC_UPDATE_OFFICE_ATTRIBUTE = "automatic-update";

    public static final String DDE_ITEM_OFFICE_ATTRIBUTE = "dde-item";

    public static final String DDE_TOPIC_OFFICE_ATTRIBUTE = "dde-topic";

    public static final String DDE_APPLICATION_OFFICE_ATTRIBUTE = "dde-application";

    public static final String CONVERSION_MODE_OFFICE_ATTRIBUTE = "conversion-mode";

    public static final String DEFAULT_OUTLINE_LEVEL_STYLE_ATTRIBUTE = "default-outline-level";

    public static final String CLASS_STYLE_ATTRIBUTE = "class";

    public static final String DATA_STYLE_NAME_STYLE_ATTRIBUTE = "data-style-name";

    public static final String AUTO_UPDATE_STYLE_ATTRIBUTE = "auto-update";

    public static final String MASTER_PAGE_NAME_STYLE_ATTRIBUTE = "master-page-name";

    public static final String LIST_STYLE_NAME_STYLE_ATTRIBUTE = "list-style-name";

    public static final String NEXT_STYLE_NAME_STYLE_ATTRIBUTE = "next-style-name";

    public static final String PARENT_STYLE_NAME_STYLE_ATTRIBUTE = "parent-style-name";

    public static final String DISPLAY_NAME_STYLE_ATTRIBUTE = "display-name";

    public static final String NAME_STYLE_ATTRIBUTE = "name";

    public static final String FAMILY_STYLE_ATTRIBUTE = "family";

    public static final String BASE_CELL_ADDRESS_STYLE_ATTRIBUTE = "base-cell-address";

    public static final String APPLY_STYLE_NAME_STYLE_ATTRIBUTE = "apply-style-name";

    public static final String CONDITION_STYLE_ATTRIBUTE = "condition";

    public static final String PAGE_USAGE_STYLE_ATTRIBUTE = "page-usage";

    public static final String DISPLAY_STYLE_ATTRIBUTE = "display";

    public static final String LAST_ROW_END_COLUMN_TEXT_ATTRIBUTE = "last-row-end-column";

    public static final String LAST_ROW_START_COLUMN_TEXT_ATTRIBUTE = "last-row-start-column";

    public static final String FIRST_ROW_END_COLUMN_TEXT_ATTRIBUTE = "first-row-end-column";

    public static final String FIRST_ROW_START_COLUMN_TEXT_ATTRIBUTE = "first-row-start-column";

    public static final String FONT_CHARSET_STYLE_ATTRIBUTE = "font-charset";

    public static final String FONT_PITCH_STYLE_ATTRIBUTE = "font-pitch";

    public static final String FONT_FAMILY_GENERIC_STYLE_ATTRIBUTE = "font-family-generic";

    public static final String FONT_ADORNMENTS_STYLE_ATTRIBUTE = "font-adornments";

    public static final String OVERLINE_THICKNESS_SVG_ATTRIBUTE = "overline-thickness";

    public static final String OVERLINE_POSITION_SVG_ATTRIBUTE = "overline-position";

    public static final String STRIKETHROUGH_THICKNESS_SVG_ATTRIBUTE = "strikethrough-thickness";

    public static final String STRIKETHROUGH_POSITION_SVG_ATTRIBUTE = "strikethrough-position";

    public static final String UNDERLINE_THICKNESS_SVG_ATTRIBUTE = "underline-thickness";

    public static final String UNDERLINE_POSITION_SVG_ATTRIBUTE = "underline-position";

    public static final String V_HANGING_SVG_ATTRIBUTE = "v-hanging";

    public static final String V_MATHEMATICAL_SVG_ATTRIBUTE = "v-mathematical";

    public static final String V_ALPHABETIC_SVG_ATTRIBUTE = "v-alphabetic";

    public static final String V_IDEOGRAPHIC_SVG_ATTRIBUTE = "v-ideographic";

    public static final String HANGING_SVG_ATTRIBUTE = "hanging";

    public static final String MATHEMATICAL_SVG_ATTRIBUTE = "mathematical";

    public static final String ALPHABETIC_SVG_ATTRIBUTE = "alphabetic";

    public static final String IDEOGRAPHIC_SVG_ATTRIBUTE = "ideographic";

    public static final String BBOX_SVG_ATTRIBUTE = "bbox";

    public static final String WIDTHS_SVG_ATTRIBUTE = "widths";

    public static final String DESCENT_SVG_ATTRIBUTE = "descent";

    public static final String ASCENT_SVG_ATTRIBUTE = "ascent";

    public static final String ACCENT_HEIGHT_SVG_ATTRIBUTE = "accent-height";

    public static final String X_HEIGHT_SVG_ATTRIBUTE = "x-height";

    public static final String CAP_HEIGHT_SVG_ATTRIBUTE = "cap-height";

    public static final String SLOPE_SVG_ATTRIBUTE = "slope";

    public static final String STEMH_SVG_ATTRIBUTE = "stemh";

    public static final String STEMV_SVG_ATTRIBUTE = "stemv";

    public static final String PANOSE_1_SVG_ATTRIBUTE = "panose-1";

    public static final String UNITS_PER_EM_SVG_ATTRIBUTE = "units-per-em";

    public static final String UNICODE_RANGE_SVG_ATTRIBUTE = "unicode-range";

    public static final String FONT_SIZE_SVG_ATTRIBUTE = "font-size";

    public static final String FONT_STRETCH_SVG_ATTRIBUTE = "font-stretch";

    public static final String FONT_WEIGHT_SVG_ATTRIBUTE = "font-weight";

    public static final String FONT_VARIANT_SVG_ATTRIBUTE = "font-variant";

    public static final String FONT_STYLE_SVG_ATTRIBUTE = "font-style";

    public static final String FONT_FAMILY_SVG_ATTRIBUTE = "font-family";

    public static final String STRING_SVG_ATTRIBUTE = "string";

    public static final String NAME_ATTRIBUTE = "name";

    public static final String TRANSLITERATION_STYLE_NUMBER_ATTRIBUTE = "transliteration-style";

    public static final String TRANSLITERATION_COUNTRY_NUMBER_ATTRIBUTE = "transliteration-country";

    public static final String TRANSLITERATION_LANGUAGE_NUMBER_ATTRIBUTE = "transliteration-language";

    public static final String TRANSLITERATION_FORMAT_NUMBER_ATTRIBUTE = "transliteration-format";

    public static final String VOLATILE_STYLE_ATTRIBUTE = "volatile";

    public static final String TITLE_NUMBER_ATTRIBUTE = "title";

    public static final String COUNTRY_NUMBER_ATTRIBUTE = "country";

    public static final String LANGUAGE_NUMBER_ATTRIBUTE = "language";

    public static final String GROUPING_NUMBER_ATTRIBUTE = "grouping";

    public static final String MIN_INTEGER_DIGITS_NUMBER_ATTRIBUTE = "min-integer-digits";

    public static final String DECIMAL_PLACES_NUMBER_ATTRIBUTE = "decimal-places";

    public static final String DISPLAY_FACTOR_NUMBER_ATTRIBUTE = "display-factor";

    public static final String DECIMAL_REPLACEMENT_NUMBER_ATTRIBUTE = "decimal-replacement";

    public static final String POSITION_NUMBER_ATTRIBUTE = "position";

    public static final String MIN_EXPONENT_DIGITS_NUMBER_ATTRIBUTE = "min-exponent-digits";

    public static final String DENOMINATOR_VALUE_NUMBER_ATTRIBUTE = "denominator-value";

    public static final String MIN_DENOMINATOR_DIGITS_NUMBER_ATTRIBUTE = "min-denominator-digits";

    public static final String MIN_NUMERATOR_DIGITS_NUMBER_ATTRIBUTE = "min-numerator-digits";

    public static final String AUTOMATIC_ORDER_NUMBER_ATTRIBUTE = "automatic-order";

    public static final String FORMAT_SOURCE_NUMBER_ATTRIBUTE = "format-source";

    public static final String CALENDAR_NUMBER_ATTRIBUTE = "calendar";

    public static final String STYLE_NUMBER_ATTRIBUTE = "style";

    public static final String POSSESSIVE_FORM_NUMBER_ATTRIBUTE = "possessive-form";

    public static final String TEXTUAL_NUMBER_ATTRIBUTE = "textual";

    public static final String TRUNCATE_ON_OVERFLOW_NUMBER_ATTRIBUTE = "truncate-on-overflow";

    public static final String RESTART_ON_PAGE_TEXT_ATTRIBUTE = "restart-on-page";

    public static final String COUNT_IN_TEXT_BOXES_TEXT_ATTRIBUTE = "count-in-text-boxes";

    public static final String COUNT_EMPTY_LINES_TEXT_ATTRIBUTE = "count-empty-lines";

    public static final String OFFSET_TEXT_ATTRIBUTE = "offset";

    public static final String NUMBER_POSITION_TEXT_ATTRIBUTE = "number-position";

    public static final String INCREMENT_TEXT_ATTRIBUTE = "increment";

    public static final String NUMBER_LINES_TEXT_ATTRIBUTE = "number-lines";

    public static final String NUM_FORMAT_STYLE_ATTRIBUTE = "num-format";

    public static final String NUM_LETTER_SYNC_STYLE_ATTRIBUTE = "num-letter-sync";

    public static final String FOOTNOTES_POSITION_TEXT_ATTRIBUTE = "footnotes-position";

    public static final String START_NUMBERING_AT_TEXT_ATTRIBUTE = "start-numbering-at";

    public static final String NUM_SUFFIX_STYLE_ATTRIBUTE = "num-suffix";

    public static final String NUM_PREFIX_STYLE_ATTRIBUTE = "num-prefix";

    public static final String DEFAULT_STYLE_NAME_TEXT_ATTRIBUTE = "default-style-name";

    public static final String CITATION_BODY_STYLE_NAME_TEXT_ATTRIBUTE = "citation-body-style-name";

    public static final String CITATION_STYLE_NAME_TEXT_ATTRIBUTE = "citation-style-name";

    public static final String NOTE_CLASS_TEXT_ATTRIBUTE = "note-class";

    public static final String SORT_BY_POSITION_TEXT_ATTRIBUTE = "sort-by-position";

    public static final String NUMBERED_ENTRIES_TEXT_ATTRIBUTE = "numbered-entries";

    public static final String SUFFIX_TEXT_ATTRIBUTE = "suffix";

    public static final String PREFIX_TEXT_ATTRIBUTE = "prefix";

    public static final String SORT_ASCENDING_TEXT_ATTRIBUTE = "sort-ascending";

    public static final String KEY_TEXT_ATTRIBUTE = "key";

    public static final String CONSECUTIVE_NUMBERING_TEXT_ATTRIBUTE = "consecutive-numbering";

    public static final String DISPLAY_LEVELS_TEXT_ATTRIBUTE = "display-levels";

    public static final String FILL_RULE_SVG_ATTRIBUTE = "fill-rule";

    public static final String OPACITY_NAME_DRAW_ATTRIBUTE = "opacity-name";

    public static final String OPACITY_DRAW_ATTRIBUTE = "opacity";

    public static final String TILE_REPEAT_OFFSET_DRAW_ATTRIBUTE = "tile-repeat-offset";

    public static final String FILL_IMAGE_REF_POINT_DRAW_ATTRIBUTE = "fill-image-ref-point";

    public static final String FILL_IMAGE_REF_POINT_Y_DRAW_ATTRIBUTE = "fill-image-ref-point-y";

    public static final String FILL_IMAGE_REF_POINT_X_DRAW_ATTRIBUTE = "fill-image-ref-point-x";

    public static final String FILL_IMAGE_HEIGHT_DRAW_ATTRIBUTE = "fill-image-height";

    public static final String FILL_IMAGE_WIDTH_DRAW_ATTRIBUTE = "fill-image-width";

    public static final String REPEAT_STYLE_ATTRIBUTE = "repeat";

    public static final String FILL_IMAGE_NAME_DRAW_ATTRIBUTE = "fill-image-name";

    public static final String FILL_HATCH_SOLID_DRAW_ATTRIBUTE = "fill-hatch-solid";

    public static final String FILL_HATCH_NAME_DRAW_ATTRIBUTE = "fill-hatch-name";

    public static final String GRADIENT_STEP_COUNT_DRAW_ATTRIBUTE = "gradient-step-count";

    public static final String FILL_GRADIENT_NAME_DRAW_ATTRIBUTE = "fill-gradient-name";

    public static final String SECONDARY_FILL_COLOR_DRAW_ATTRIBUTE = "secondary-fill-color";

    public static final String FILL_COLOR_DRAW_ATTRIBUTE = "fill-color";

    public static final String FILL_DRAW_ATTRIBUTE = "fill";

    public static final String OLE_DRAW_ASPECT_DRAW_ATTRIBUTE = "ole-draw-aspect";

    public static final String VISIBLE_AREA_HEIGHT_DRAW_ATTRIBUTE = "visible-area-height";

    public static final String VISIBLE_AREA_WIDTH_DRAW_ATTRIBUTE = "visible-area-width";

    public static final String VISIBLE_AREA_TOP_DRAW_ATTRIBUTE = "visible-area-top";

    public static final String VISIBLE_AREA_LEFT_DRAW_ATTRIBUTE = "visible-area-left";

    public static final String FRAME_MARGIN_VERTICAL_DRAW_ATTRIBUTE = "frame-margin-vertical";

    public static final String FRAME_MARGIN_HORIZONTAL_DRAW_ATTRIBUTE = "frame-margin-horizontal";

    public static final String FRAME_DISPLAY_BORDER_DRAW_ATTRIBUTE = "frame-display-border";

    public static final String FRAME_DISPLAY_SCROLLBAR_DRAW_ATTRIBUTE = "frame-display-scrollbar";

    public static final String WRAP_INFLUENCE_ON_POSITION_DRAW_ATTRIBUTE = "wrap-influence-on-position";

    public static final String CLIP_FO_ATTRIBUTE = "clip";

    public static final String MIRROR_STYLE_ATTRIBUTE = "mirror";

    public static final String OVERFLOW_BEHAVIOR_STYLE_ATTRIBUTE = "overflow-behavior";

    public static final String FLOW_WITH_TEXT_STYLE_ATTRIBUTE = "flow-with-text";

    public static final String RUN_THROUGH_STYLE_ATTRIBUTE = "run-through";

    public static final String WRAP_CONTOUR_MODE_STYLE_ATTRIBUTE = "wrap-contour-mode";

    public static final String WRAP_CONTOUR_STYLE_ATTRIBUTE = "wrap-contour";

    public static final String NUMBER_WRAPPED_PARAGRAPHS_STYLE_ATTRIBUTE = "number-wrapped-paragraphs";

    public static final String WRAP_DYNAMIC_TRESHOLD_STYLE_ATTRIBUTE = "wrap-dynamic-treshold";

    public static final String WRAP_STYLE_ATTRIBUTE = "wrap";

    public static final String EDITABLE_STYLE_ATTRIBUTE = "editable";

    public static final String BACKGROUND_COLOR_FO_ATTRIBUTE = "background-color";

    public static final String SHADOW_STYLE_ATTRIBUTE = "shadow";

    public static final String PADDING_RIGHT_FO_ATTRIBUTE = "padding-right";

    public static final String PADDING_LEFT_FO_ATTRIBUTE = "padding-left";

    public static final String PADDING_BOTTOM_FO_ATTRIBUTE = "padding-bottom";

    public static final String PADDING_TOP_FO_ATTRIBUTE = "padding-top";

    public static final String PADDING_FO_ATTRIBUTE = "padding";

    public static final String BORDER_LINE_WIDTH_RIGHT_STYLE_ATTRIBUTE = "border-line-width-right";

    public static final String BORDER_LINE_WIDTH_LEFT_STYLE_ATTRIBUTE = "border-line-width-left";

    public static final String BORDER_LINE_WIDTH_BOTTOM_STYLE_ATTRIBUTE = "border-line-width-bottom";

    public static final String BORDER_LINE_WIDTH_TOP_STYLE_ATTRIBUTE = "border-line-width-top";

    public static final String BORDER_LINE_WIDTH_STYLE_ATTRIBUTE = "border-line-width";

    public static final String BORDER_RIGHT_FO_ATTRIBUTE = "border-right";

    public static final String BORDER_LEFT_FO_ATTRIBUTE = "border-left";

    public static final String BORDER_BOTTOM_FO_ATTRIBUTE = "border-bottom";

    public static final String BORDER_TOP_FO_ATTRIBUTE = "border-top";

    public static final String BORDER_FO_ATTRIBUTE = "border";

    public static final String VERTICAL_REL_STYLE_ATTRIBUTE = "vertical-rel";

    public static final String VERTICAL_POS_STYLE_ATTRIBUTE = "vertical-pos";

    public static final String HORIZONTAL_REL_STYLE_ATTRIBUTE = "horizontal-rel";

    public static final String HORIZONTAL_POS_STYLE_ATTRIBUTE = "horizontal-pos";

    public static final String PROTECT_STYLE_ATTRIBUTE = "protect";

    public static final String PRINT_CONTENT_STYLE_ATTRIBUTE = "print-content";

    public static final String MARGIN_FO_ATTRIBUTE = "margin";

    public static final String MARGIN_BOTTOM_FO_ATTRIBUTE = "margin-bottom";

    public static final String MARGIN_TOP_FO_ATTRIBUTE = "margin-top";

    public static final String MARGIN_RIGHT_FO_ATTRIBUTE = "margin-right";

    public static final String MARGIN_LEFT_FO_ATTRIBUTE = "margin-left";

    public static final String SHADOW_DR3D_ATTRIBUTE = "shadow";

    public static final String SHININESS_DR3D_ATTRIBUTE = "shininess";

    public static final String SPECULAR_COLOR_DR3D_ATTRIBUTE = "specular-color";

    public static final String EMISSIVE_COLOR_DR3D_ATTRIBUTE = "emissive-color";

    public static final String TEXTURE_MODE_DR3D_ATTRIBUTE = "texture-mode";

    public static final String TEXTURE_FILTER_DR3D_ATTRIBUTE = "texture-filter";

    public static final String TEXTURE_KIND_DR3D_ATTRIBUTE = "texture-kind";

    public static final String TEXTURE_GENERATION_MODE_Y_DR3D_ATTRIBUTE = "texture-generation-mode-y";

    public static final String TEXTURE_GENERATION_MODE_X_DR3D_ATTRIBUTE = "texture-generation-mode-x";

    public static final String NORMALS_DIRECTION_DR3D_ATTRIBUTE = "normals-direction";

    public static final String NORMALS_KIND_DR3D_ATTRIBUTE = "normals-kind";

    public static final String CLOSE_BACK_DR3D_ATTRIBUTE = "close-back";

    public static final String CLOSE_FRONT_DR3D_ATTRIBUTE = "close-front";

    public static final String END_ANGLE_DR3D_ATTRIBUTE = "end-angle";

    public static final String BACKFACE_CULLING_DR3D_ATTRIBUTE = "backface-culling";

    public static final String DEPTH_DR3D_ATTRIBUTE = "depth";

    public static final String BACK_SCALE_DR3D_ATTRIBUTE = "back-scale";

    public static final String EDGE_ROUNDING_MODE_DR3D_ATTRIBUTE = "edge-rounding-mode";

    public static final String EDGE_ROUNDING_DR3D_ATTRIBUTE = "edge-rounding";

    public static final String VERTICAL_SEGMENTS_DR3D_ATTRIBUTE = "vertical-segments";

    public static final String HORIZONTAL_SEGMENTS_DR3D_ATTRIBUTE = "horizontal-segments";

    public static final String CAPTION_FIT_LINE_LENGTH_DRAW_ATTRIBUTE = "caption-fit-line-length";

    public static final String CAPTION_LINE_LENGTH_DRAW_ATTRIBUTE = "caption-line-length";

    public static final String CAPTION_ESCAPE_DRAW_ATTRIBUTE = "caption-escape";

    public static final String CAPTION_ESCAPE_DIRECTION_DRAW_ATTRIBUTE = "caption-escape-direction";

    public static final String CAPTION_GAP_DRAW_ATTRIBUTE = "caption-gap";

    public static final String CAPTION_ANGLE_DRAW_ATTRIBUTE = "caption-angle";

    public static final String CAPTION_ANGLE_TYPE_DRAW_ATTRIBUTE = "caption-angle-type";

    public static final String CAPTION_TYPE_DRAW_ATTRIBUTE = "caption-type";

    public static final String DECIMAL_PLACES_DRAW_ATTRIBUTE = "decimal-places";

    public static final String SHOW_UNIT_DRAW_ATTRIBUTE = "show-unit";

    public static final String UNIT_DRAW_ATTRIBUTE = "unit";

    public static final String MEASURE_VERTICAL_ALIGN_DRAW_ATTRIBUTE = "measure-vertical-align";

    public static final String MEASURE_ALIGN_DRAW_ATTRIBUTE = "measure-align";

    public static final String PARALLEL_DRAW_ATTRIBUTE = "parallel";

    public static final String PLACING_DRAW_ATTRIBUTE = "placing";

    public static final String END_GUIDE_DRAW_ATTRIBUTE = "end-guide";

    public static final String START_GUIDE_DRAW_ATTRIBUTE = "start-guide";

    public static final String GUIDE_DISTANCE_DRAW_ATTRIBUTE = "guide-distance";

    public static final String GUIDE_OVERHANG_DRAW_ATTRIBUTE = "guide-overhang";

    public static final String LINE_DISTANCE_DRAW_ATTRIBUTE = "line-distance";

    public static final String END_LINE_SPACING_VERTICAL_DRAW_ATTRIBUTE = "end-line-spacing-vertical";

    public static final String END_LINE_SPACING_HORIZONTAL_DRAW_ATTRIBUTE = "end-line-spacing-horizontal";

    public static final String START_LINE_SPACING_VERTICAL_DRAW_ATTRIBUTE = "start-line-spacing-vertical";

    public static final String START_LINE_SPACING_HORIZONTAL_DRAW_ATTRIBUTE = "start-line-spacing-horizontal";

    public static final String SHADOW_OPACITY_DRAW_ATTRIBUTE = "shadow-opacity";

    public static final String SHADOW_COLOR_DRAW_ATTRIBUTE = "shadow-color";

    public static final String SHADOW_OFFSET_Y_DRAW_ATTRIBUTE = "shadow-offset-y";

    public static final String SHADOW_OFFSET_X_DRAW_ATTRIBUTE = "shadow-offset-x";

    public static final String SHADOW_DRAW_ATTRIBUTE = "shadow";

    public static final String IMAGE_OPACITY_DRAW_ATTRIBUTE = "image-opacity";

    public static final String BLUE_DRAW_ATTRIBUTE = "blue";

    public static final String GREEN_DRAW_ATTRIBUTE = "green";

    public static final String RED_DRAW_ATTRIBUTE = "red";

    public static final String GAMMA_DRAW_ATTRIBUTE = "gamma";

    public static final String CONTRAST_DRAW_ATTRIBUTE = "contrast";

    public static final String LUMINANCE_DRAW_ATTRIBUTE = "luminance";

    public static final String COLOR_INVERSION_DRAW_ATTRIBUTE = "color-inversion";

    public static final String COLOR_MODE_DRAW_ATTRIBUTE = "color-mode";

    public static final String WRAP_OPTION_FO_ATTRIBUTE = "wrap-option";

    public static final String TEXTAREA_HORIZONTAL_ALIGN_DRAW_ATTRIBUTE = "textarea-horizontal-align";

    public static final String TEXTAREA_VERTICAL_ALIGN_DRAW_ATTRIBUTE = "textarea-vertical-align";

    public static final String FIT_TO_CONTOUR_DRAW_ATTRIBUTE = "fit-to-contour";

    public static final String FIT_TO_SIZE_DRAW_ATTRIBUTE = "fit-to-size";

    public static final String AUTO_GROW_HEIGHT_DRAW_ATTRIBUTE = "auto-grow-height";

    public static final String AUTO_GROW_WIDTH_DRAW_ATTRIBUTE = "auto-grow-width";

    public static final String ANIMATION_STEPS_TEXT_ATTRIBUTE = "animation-steps";

    public static final String ANIMATION_DELAY_TEXT_ATTRIBUTE = "animation-delay";

    public static final String ANIMATION_REPEAT_TEXT_ATTRIBUTE = "animation-repeat";

    public static final String ANIMATION_STOP_INSIDE_TEXT_ATTRIBUTE = "animation-stop-inside";

    public static final String ANIMATION_START_INSIDE_TEXT_ATTRIBUTE = "animation-start-inside";

    public static final String ANIMATION_DIRECTION_TEXT_ATTRIBUTE = "animation-direction";

    public static final String ANIMATION_TEXT_ATTRIBUTE = "animation";

    public static final String SYMBOL_COLOR_DRAW_ATTRIBUTE = "symbol-color";

    public static final String STROKE_LINEJOIN_DRAW_ATTRIBUTE = "stroke-linejoin";

    public static final String STROKE_OPACITY_SVG_ATTRIBUTE = "stroke-opacity";

    public static final String MARKER_END_CENTER_DRAW_ATTRIBUTE = "marker-end-center";

    public static final String MARKER_START_CENTER_DRAW_ATTRIBUTE = "marker-start-center";

    public static final String MARKER_END_WIDTH_DRAW_ATTRIBUTE = "marker-end-width";

    public static final String MARKER_START_WIDTH_DRAW_ATTRIBUTE = "marker-start-width";

    public static final String MARKER_END_DRAW_ATTRIBUTE = "marker-end";

    public static final String MARKER_START_DRAW_ATTRIBUTE = "marker-start";

    public static final String STROKE_COLOR_SVG_ATTRIBUTE = "stroke-color";

    public static final String STROKE_WIDTH_SVG_ATTRIBUTE = "stroke-width";

    public static final String STROKE_DASH_NAMES_DRAW_ATTRIBUTE = "stroke-dash-names";

    public static final String STROKE_DASH_DRAW_ATTRIBUTE = "stroke-dash";

    public static final String STROKE_DRAW_ATTRIBUTE = "stroke";

    public static final String DISPLAY_DATE_TIME_PRESENTATION_ATTRIBUTE = "display-date-time";

    public static final String DISPLAY_PAGE_NUMBER_PRESENTATION_ATTRIBUTE = "display-page-number";

    public static final String DISPLAY_FOOTER_PRESENTATION_ATTRIBUTE = "display-footer";

    public static final String DISPLAY_HEADER_PRESENTATION_ATTRIBUTE = "display-header";

    public static final String BACKGROUND_VISIBLE_PRESENTATION_ATTRIBUTE = "background-visible";

    public static final String BACKGROUND_OBJECTS_VISIBLE_PRESENTATION_ATTRIBUTE = "background-objects-visible";

    public static final String BACKGROUND_SIZE_DRAW_ATTRIBUTE = "background-size";

    public static final String VISIBILITY_PRESENTATION_ATTRIBUTE = "visibility";

    public static final String DURATION_PRESENTATION_ATTRIBUTE = "duration";

    public static final String SMIL_NS = "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0";

    public static final String SMIL_PREFIX = "smil";

    public static final String FADECOLOR_SMIL_ATTRIBUTE = "fadeColor";

    public static final String DIRECTION_SMIL_ATTRIBUTE = "direction";

    public static final String SUBTYPE_SMIL_ATTRIBUTE = "subtype";

    public static final String TYPE_SMIL_ATTRIBUTE = "type";

    public static final String TRANSITION_SPEED_PRESENTATION_ATTRIBUTE = "transition-speed";

    public static final String TRANSITION_STYLE_PRESENTATION_ATTRIBUTE = "transition-style";

    public static final String TRANSITION_TYPE_PRESENTATION_ATTRIBUTE = "transition-type";

    public static final String END_INTENSITY_DRAW_ATTRIBUTE = "end-intensity";

    public static final String START_INTENSITY_DRAW_ATTRIBUTE = "start-intensity";

    public static final String END_COLOR_DRAW_ATTRIBUTE = "end-color";

    public static final String START_COLOR_DRAW_ATTRIBUTE = "start-color";

    public static final String BORDER_DRAW_ATTRIBUTE = "border";

    public static final String ANGLE_DRAW_ATTRIBUTE = "angle";

    public static final String CY_DRAW_ATTRIBUTE = "cy";

    public static final String CX_DRAW_ATTRIBUTE = "cx";

    public static final String STYLE_DRAW_ATTRIBUTE = "style";

    public static final String DISPLAY_NAME_DRAW_ATTRIBUTE = "display-name";

    public static final String SPREADMETHOD_SVG_ATTRIBUTE = "spreadMethod";

    public static final String GRADIENTTRANSFORM_SVG_ATTRIBUTE = "gradientTransform";

    public static final String GRADIENTUNITS_SVG_ATTRIBUTE = "gradientUnits";

    public static final String FY_SVG_ATTRIBUTE = "fy";

    public static final String FX_SVG_ATTRIBUTE = "fx";

    public static final String STOP_OPACITY_SVG_ATTRIBUTE = "stop-opacity";

    public static final String STOP_COLOR_SVG_ATTRIBUTE = "stop-color";

    public static final String OFFSET_SVG_ATTRIBUTE = "offset";

    public static final String ROTATION_DRAW_ATTRIBUTE = "rotation";

    public static final String DISTANCE_DRAW_ATTRIBUTE = "distance";

    public static final String END_DRAW_ATTRIBUTE = "end";

    public static final String START_DRAW_ATTRIBUTE = "start";

    public static final String DOTS2_LENGTH_DRAW_ATTRIBUTE = "dots2-length";

    public static final String DOTS2_DRAW_ATTRIBUTE = "dots2";

    public static final String DOTS1_LENGTH_DRAW_ATTRIBUTE = "dots1-length";

    public static final String DOTS1_DRAW_ATTRIBUTE = "dots1";

    public static final String OBJECT_PRESENTATION_ATTRIBUTE = "object";

    public static final String LAYOUT_GRID_DISPLAY_STYLE_ATTRIBUTE = "layout-grid-display";

    public static final String LAYOUT_GRID_PRINT_STYLE_ATTRIBUTE = "layout-grid-print";

    public static final String LAYOUT_GRID_RUBY_BELOW_STYLE_ATTRIBUTE = "layout-grid-ruby-below";

    public static final String LAYOUT_GRID_COLOR_STYLE_ATTRIBUTE = "layout-grid-color";

    public static final String LAYOUT_GRID_LINES_STYLE_ATTRIBUTE = "layout-grid-lines";

    public static final String LAYOUT_GRID_RUBY_HEIGHT_STYLE_ATTRIBUTE = "layout-grid-ruby-height";

    public static final String LAYOUT_GRID_BASE_HEIGHT_STYLE_ATTRIBUTE = "layout-grid-base-height";

    public static final String LAYOUT_GRID_MODE_STYLE_ATTRIBUTE = "layout-grid-mode";

    public static final String WRITING_MODE_STYLE_ATTRIBUTE = "writing-mode";

    public static final String FOOTNOTE_MAX_HEIGHT_STYLE_ATTRIBUTE = "footnote-max-height";

    public static final String TABLE_CENTERING_STYLE_ATTRIBUTE = "table-centering";

    public static final String SCALE_TO_PAGES_STYLE_ATTRIBUTE = "scale-to-pages";

    public static final String SCALE_TO_STYLE_ATTRIBUTE = "scale-to";

    public static final String FIRST_PAGE_NUMBER_STYLE_ATTRIBUTE = "first-page-number";

    public static final String PRINT_PAGE_ORDER_STYLE_ATTRIBUTE = "print-page-order";

    public static final String PRINT_STYLE_ATTRIBUTE = "print";

    public static final String REGISTER_TRUTH_REF_STYLE_NAME_STYLE_ATTRIBUTE = "register-truth-ref-style-name";

    public static final String PRINT_ORIENTATION_STYLE_ATTRIBUTE = "print-orientation";

    public static final String PAPER_TRAY_NAME_STYLE_ATTRIBUTE = "paper-tray-name";

    public static final String PAGE_HEIGHT_FO_ATTRIBUTE = "page-height";

    public static final String PAGE_WIDTH_FO_ATTRIBUTE = "page-width";

    public static final String DISTANCE_AFTER_SEP_STYLE_ATTRIBUTE = "distance-after-sep";

    public static final String DISTANCE_BEFORE_SEP_STYLE_ATTRIBUTE = "distance-before-sep";

    public static final String ADJUSTMENT_STYLE_ATTRIBUTE = "adjustment";

    public static final String LINE_STYLE_STYLE_ATTRIBUTE = "line-style";

    public static final String COLOR_STYLE_ATTRIBUTE = "color";

    public static final String WIDTH_STYLE_ATTRIBUTE = "width";

    public static final String HYPHENATION_PUSH_CHAR_COUNT_FO_ATTRIBUTE = "hyphenation-push-char-count";

    public static final String HYPHENATION_REMAIN_CHAR_COUNT_FO_ATTRIBUTE = "hyphenation-remain-char-count";

    public static final String HYPHENATE_FO_ATTRIBUTE = "hyphenate";

    public static final String TEXT_ROTATION_SCALE_STYLE_ATTRIBUTE = "text-rotation-scale";

    public static final String TEXT_ROTATION_ANGLE_STYLE_ATTRIBUTE = "text-rotation-angle";

    public static final String TEXT_SCALE_STYLE_ATTRIBUTE = "text-scale";

    public static final String TEXT_EMPHASIZE_STYLE_ATTRIBUTE = "text-emphasize";

    public static final String TEXT_COMBINE_END_CHAR_STYLE_ATTRIBUTE = "text-combine-end-char";

    public static final String TEXT_COMBINE_START_CHAR_STYLE_ATTRIBUTE = "text-combine-start-char";

    public static final String TEXT_COMBINE_STYLE_ATTRIBUTE = "text-combine";

    public static final String TEXT_BLINKING_STYLE_ATTRIBUTE = "text-blinking";

    public static final String LETTER_KERNING_STYLE_ATTRIBUTE = "letter-kerning";

    public static final String TEXT_LINE_THROUGH_MODE_STYLE_ATTRIBUTE = "text-line-through-mode";

    public static final String TEXT_UNDERLINE_MODE_STYLE_ATTRIBUTE = "text-underline-mode";

    public static final String FONT_WEIGHT_COMPLEX_STYLE_ATTRIBUTE = "font-weight-complex";

    public static final String FONT_WEIGHT_ASIAN_STYLE_ATTRIBUTE = "font-weight-asian";

    public static final String FONT_WEIGHT_FO_ATTRIBUTE = "font-weight";

    public static final String TEXT_UNDERLINE_COLOR_STYLE_ATTRIBUTE = "text-underline-color";

    public static final String TEXT_UNDERLINE_WIDTH_STYLE_ATTRIBUTE = "text-underline-width";

    public static final String TEXT_UNDERLINE_STYLE_STYLE_ATTRIBUTE = "text-underline-style";

    public static final String TEXT_UNDERLINE_TYPE_STYLE_ATTRIBUTE = "text-underline-type";

    public static final String TEXT_SHADOW_FO_ATTRIBUTE = "text-shadow";

    public static final String FONT_RELIEF_STYLE_ATTRIBUTE = "font-relief";

    public static final String FONT_STYLE_COMPLEX_STYLE_ATTRIBUTE = "font-style-complex";

    public static final String FONT_STYLE_ASIAN_STYLE_ATTRIBUTE = "font-style-asian";

    public static final String FONT_STYLE_FO_ATTRIBUTE = "font-style";

    public static final String COUNTRY_COMPLEX_STYLE_ATTRIBUTE = "country-complex";

    public static final String COUNTRY_ASIAN_STYLE_ATTRIBUTE = "country-asian";

    public static final String LANGUAGE_COMPLEX_STYLE_ATTRIBUTE = "language-complex";

    public static final String LANGUAGE_ASIAN_STYLE_ATTRIBUTE = "language-asian";

    public static final String LETTER_SPACING_FO_ATTRIBUTE = "letter-spacing";

    public static final String SCRIPT_TYPE_STYLE_ATTRIBUTE = "script-type";

    public static final String FONT_SIZE_REL_COMPLEX_STYLE_ATTRIBUTE = "font-size-rel-complex";

    public static final String FONT_SIZE_REL_ASIAN_STYLE_ATTRIBUTE = "font-size-rel-asian";

    public static final String FONT_SIZE_REL_STYLE_ATTRIBUTE = "font-size-rel";

    public static final String FONT_SIZE_COMPLEX_STYLE_ATTRIBUTE = "font-size-complex";

    public static final String FONT_SIZE_ASIAN_STYLE_ATTRIBUTE = "font-size-asian";

    public static final String FONT_SIZE_FO_ATTRIBUTE = "font-size";

    public static final String FONT_PITCH_COMPLEX_STYLE_ATTRIBUTE = "font-pitch-complex";

    public static final String FONT_PITCH_ASIAN_STYLE_ATTRIBUTE = "font-pitch-asian";

    public static final String FONT_STYLE_NAME_COMPLEX_STYLE_ATTRIBUTE = "font-style-name-complex";

    public static final String FONT_STYLE_NAME_ASIAN_STYLE_ATTRIBUTE = "font-style-name-asian";

    public static final String FONT_STYLE_NAME_STYLE_ATTRIBUTE = "font-style-name";

    public static final String FONT_FAMILY_GENERIC_COMPLEX_STYLE_ATTRIBUTE = "font-family-generic-complex";

    public static final String FONT_FAMILY_GENERIC_ASIAN_STYLE_ATTRIBUTE = "font-family-generic-asian";

    public static final String FONT_FAMILY_COMPLEX_STYLE_ATTRIBUTE = "font-family-complex";

    public static final String FONT_FAMILY_ASIAN_STYLE_ATTRIBUTE = "font-family-asian";

    public static final String FONT_FAMILY_FO_ATTRIBUTE = "font-family";

    public static final String FONT_NAME_COMPLEX_STYLE_ATTRIBUTE = "font-name-complex";

    public static final String FONT_NAME_ASIAN_STYLE_ATTRIBUTE = "font-name-asian";

    public static final String FONT_NAME_STYLE_ATTRIBUTE = "font-name";

    public static final String TEXT_POSITION_STYLE_ATTRIBUTE = "text-position";

    public static final String TEXT_LINE_THROUGH_TEXT_STYLE_STYLE_ATTRIBUTE = "text-line-through-text-style";

    public static final String TEXT_LINE_THROUGH_TEXT_STYLE_ATTRIBUTE = "text-line-through-text";

    public static final String TEXT_LINE_THROUGH_COLOR_STYLE_ATTRIBUTE = "text-line-through-color";

    public static final String TEXT_LINE_THROUGH_WIDTH_STYLE_ATTRIBUTE = "text-line-through-width";

    public static final String TEXT_LINE_THROUGH_STYLE_STYLE_ATTRIBUTE = "text-line-through-style";

    public static final String TEXT_LINE_THROUGH_TYPE_STYLE_ATTRIBUTE = "text-line-through-type";

    public static final String TEXT_OUTLINE_STYLE_ATTRIBUTE = "text-outline";

    public static final String USE_WINDOW_FONT_COLOR_STYLE_ATTRIBUTE = "use-window-font-color";

    public static final String COLOR_FO_ATTRIBUTE = "color";

    public static final String TEXT_TRANSFORM_FO_ATTRIBUTE = "text-transform";

    public static final String FONT_VARIANT_FO_ATTRIBUTE = "font-variant";

    public static final String BACKGROUND_TRANSPARENCY_STYLE_ATTRIBUTE = "background-transparency";

    public static final String PAGE_NUMBER_STYLE_ATTRIBUTE = "page-number";

    public static final String SNAP_TO_LAYOUT_GRID_STYLE_ATTRIBUTE = "snap-to-layout-grid";

    public static final String WRITING_MODE_AUTOMATIC_STYLE_ATTRIBUTE = "writing-mode-automatic";

    public static final String VERTICAL_ALIGN_STYLE_ATTRIBUTE = "vertical-align";

    public static final String LINE_BREAK_STYLE_ATTRIBUTE = "line-break";

    public static final String PUNCTUATION_WRAP_STYLE_ATTRIBUTE = "punctuation-wrap";

    public static final String TEXT_AUTOSPACE_STYLE_ATTRIBUTE = "text-autospace";

    public static final String LINE_NUMBER_TEXT_ATTRIBUTE = "line-number";

    public static final String KEEP_WITH_NEXT_FO_ATTRIBUTE = "keep-with-next";

    public static final String BREAK_AFTER_FO_ATTRIBUTE = "break-after";

    public static final String BREAK_BEFORE_FO_ATTRIBUTE = "break-before";

    public static final String AUTO_TEXT_INDENT_STYLE_ATTRIBUTE = "auto-text-indent";

    public static final String TEXT_INDENT_FO_ATTRIBUTE = "text-indent";

    public static final String REGISTER_TRUE_STYLE_ATTRIBUTE = "register-true";

    public static final String HYPHENATION_LADDER_COUNT_FO_ATTRIBUTE = "hyphenation-ladder-count";

    public static final String HYPHENATION_KEEP_FO_ATTRIBUTE = "hyphenation-keep";

    public static final String TAB_STOP_DISTANCE_STYLE_ATTRIBUTE = "tab-stop-distance";

    public static final String ORPHANS_FO_ATTRIBUTE = "orphans";

    public static final String WIDOWS_FO_ATTRIBUTE = "widows";

    public static final String KEEP_TOGETHER_FO_ATTRIBUTE = "keep-together";

    public static final String JUSTIFY_SINGLE_WORD_STYLE_ATTRIBUTE = "justify-single-word";

    public static final String TEXT_ALIGN_LAST_FO_ATTRIBUTE = "text-align-last";

    public static final String TEXT_ALIGN_FO_ATTRIBUTE = "text-align";

    public static final String FONT_INDEPENDENT_LINE_SPACING_STYLE_ATTRIBUTE = "font-independent-line-spacing";

    public static final String LINE_SPACING_STYLE_ATTRIBUTE = "line-spacing";

    public static final String LINE_HEIGHT_AT_LEAST_STYLE_ATTRIBUTE = "line-height-at-least";

    public static final String LINE_HEIGHT_FO_ATTRIBUTE = "line-height";

    public static final String LEADER_TEXT_STYLE_STYLE_ATTRIBUTE = "leader-text-style";

    public static final String LEADER_TEXT_STYLE_ATTRIBUTE = "leader-text";

    public static final String LEADER_COLOR_STYLE_ATTRIBUTE = "leader-color";

    public static final String LEADER_WIDTH_STYLE_ATTRIBUTE = "leader-width";

    public static final String LEADER_STYLE_STYLE_ATTRIBUTE = "leader-style";

    public static final String LEADER_TYPE_STYLE_ATTRIBUTE = "leader-type";

    public static final String CHAR_STYLE_ATTRIBUTE = "char";

    public static final String STYLE_NAME_STYLE_ATTRIBUTE = "style-name";

    public static final String DISTANCE_STYLE_ATTRIBUTE = "distance";

    public static final String LINES_STYLE_ATTRIBUTE = "lines";

    public static final String LENGTH_STYLE_ATTRIBUTE = "length";

    public static final String FILTER_NAME_STYLE_ATTRIBUTE = "filter-name";

    public static final String RUBY_ALIGN_STYLE_ATTRIBUTE = "ruby-align";

    public static final String RUBY_POSITION_STYLE_ATTRIBUTE = "ruby-position";

    public static final String DONT_BALANCE_TEXT_COLUMNS_TEXT_ATTRIBUTE = "dont-balance-text-columns";

    public static final String COLUMN_GAP_FO_ATTRIBUTE = "column-gap";

    public static final String COLUMN_COUNT_FO_ATTRIBUTE = "column-count";

    public static final String SPACE_AFTER_FO_ATTRIBUTE = "space-after";

    public static final String SPACE_BEFORE_FO_ATTRIBUTE = "space-before";

    public static final String END_INDENT_FO_ATTRIBUTE = "end-indent";

    public static final String START_INDENT_FO_ATTRIBUTE = "start-indent";

    public static final String HEIGHT_STYLE_ATTRIBUTE = "height";

    public static final String STYLE_STYLE_ATTRIBUTE = "style";

    public static final String BORDER_MODEL_TABLE_ATTRIBUTE = "border-model";

    public static final String MAY_BREAK_BETWEEN_ROWS_STYLE_ATTRIBUTE = "may-break-between-rows";

    public static final String ALIGN_TABLE_ATTRIBUTE = "align";

    public static final String USE_OPTIMAL_COLUMN_WIDTH_STYLE_ATTRIBUTE = "use-optimal-column-width";

    public static final String REL_COLUMN_WIDTH_STYLE_ATTRIBUTE = "rel-column-width";

    public static final String COLUMN_WIDTH_STYLE_ATTRIBUTE = "column-width";

    public static final String USE_OPTIMAL_ROW_HEIGHT_STYLE_ATTRIBUTE = "use-optimal-row-height";

    public static final String MIN_ROW_HEIGHT_STYLE_ATTRIBUTE = "min-row-height";

    public static final String ROW_HEIGHT_STYLE_ATTRIBUTE = "row-height";

    public static final String SHRINK_TO_FIT_STYLE_ATTRIBUTE = "shrink-to-fit";

    public static final String REPEAT_CONTENT_STYLE_ATTRIBUTE = "repeat-content";

    public static final String DECIMAL_PLACES_STYLE_ATTRIBUTE = "decimal-places";

    public static final String CELL_PROTECT_STYLE_ATTRIBUTE = "cell-protect";

    public static final String ROTATION_ALIGN_STYLE_ATTRIBUTE = "rotation-align";

    public static final String ROTATION_ANGLE_STYLE_ATTRIBUTE = "rotation-angle";

    public static final String DIAGONAL_BL_TR_WIDTHS_STYLE_ATTRIBUTE = "diagonal-bl-tr-widths";

    public static final String DIAGONAL_BL_TR_STYLE_ATTRIBUTE = "diagonal-bl-tr";

    public static final String DIAGONAL_TL_BR_WIDTHS_STYLE_ATTRIBUTE = "diagonal-tl-br-widths";

    public static final String DIAGONAL_TL_BR_STYLE_ATTRIBUTE = "diagonal-tl-br";

    public static final String GLYPH_ORIENTATION_VERTICAL_STYLE_ATTRIBUTE = "glyph-orientation-vertical";

    public static final String DIRECTION_STYLE_ATTRIBUTE = "direction";

    public static final String TEXT_ALIGN_SOURCE_STYLE_ATTRIBUTE = "text-align-source";

    public static final String HEIGHT_FO_ATTRIBUTE = "height";

    public static final String WIDTH_FO_ATTRIBUTE = "width";

    public static final String MIN_LABEL_DISTANCE_TEXT_ATTRIBUTE = "min-label-distance";

    public static final String MIN_LABEL_WIDTH_TEXT_ATTRIBUTE = "min-label-width";

    public static final String SPACE_BEFORE_TEXT_ATTRIBUTE = "space-before";

    public static final String GLOBAL_TEXT_ATTRIBUTE = "global";

    public static final String STRUCTURE_PROTECTED_TABLE_ATTRIBUTE = "structure-protected";

    public static final String DATE_META_ATTRIBUTE = "date";

    public static final String TITLE_XLINK_ATTRIBUTE = "title";

    public static final String DELAY_META_ATTRIBUTE = "delay";

    public static final String OBJECT_COUNT_META_ATTRIBUTE = "object-count";

    public static final String CELL_COUNT_META_ATTRIBUTE = "cell-count";

    public static final String ROW_COUNT_META_ATTRIBUTE = "row-count";

    public static final String NON_WHITESPACE_CHARACTER_COUNT_ATTRIBUTE = "non-whitespace-character-count";

    public static final String SYLLABLE_COUNT_ATTRIBUTE = "syllable-count";

    public static final String SENTENCE_COUNT_ATTRIBUTE = "sentence-count";

    public static final String FRAME_COUNT_ATTRIBUTE = "frame-count";

    public static final String CHARACTER_COUNT_META_ATTRIBUTE = "character-count";

    public static final String WORD_COUNT_META_ATTRIBUTE = "word-count";

    public static final String PARAGRAPH_COUNT_META_ATTRIBUTE = "paragraph-count";

    public static final String OLE_OBJECT_COUNT_META_ATTRIBUTE = "ole-object-count";

    public static final String IMAGE_COUNT_META_ATTRIBUTE = "image-count";

    public static final String DRAW_COUNT_META_ATTRIBUTE = "draw-count";

    public static final String TABLE_COUNT_META_ATTRIBUTE = "table-count";

    public static final String PAGE_COUNT_META_ATTRIBUTE = "page-count";

    public static final String NAME_META_ATTRIBUTE = "name";

    public static final String VALUE_TYPE_META_ATTRIBUTE = "value-type";

    public static final String CHANGE_ID_TEXT_ATTRIBUTE = "change-id";

    public static final String C_TEXT_ATTRIBUTE = "c";

    public static final String TAB_REF_TEXT_ATTRIBUTE = "tab-ref";

    public static final String VISITED_STYLE_NAME_TEXT_ATTRIBUTE = "visited-style-name";

    public static final String LABEL_TEXT_ATTRIBUTE = "label";

    public static final String DATE_ADJUST_TEXT_ATTRIBUTE = "date-adjust";

    public static final String DATE_VALUE_TEXT_ATTRIBUTE = "date-value";

    public static final String FIXED_TEXT_ATTRIBUTE = "fixed";

    public static final String TIME_ADJUST_TEXT_ATTRIBUTE = "time-adjust";

    public static final String TIME_VALUE_TEXT_ATTRIBUTE = "time-value";

    public static final String SELECT_PAGE_TEXT_ATTRIBUTE = "select-page";

    public static final String PAGE_ADJUST_TEXT_ATTRIBUTE = "page-adjust";

    public static final String STRING_VALUE_TEXT_ATTRIBUTE = "string-value";

    public static final String DESCRIPTION_TEXT_ATTRIBUTE = "description";

    public static final String REF_NAME_TEXT_ATTRIBUTE = "ref-name";

    public static final String DURATION_TEXT_ATTRIBUTE = "duration";

    public static final String COLUMN_NAME_TEXT_ATTRIBUTE = "column-name";

    public static final String TABLE_TYPE_TEXT_ATTRIBUTE = "table-type";

    public static final String TABLE_NAME_TEXT_ATTRIBUTE = "table-name";

    public static final String DATABASE_NAME_TEXT_ATTRIBUTE = "database-name";

    public static final String ROW_NUMBER_TEXT_ATTRIBUTE = "row-number";

    public static final String VALUE_TEXT_ATTRIBUTE = "value";

    public static final String ACTIVE_TEXT_ATTRIBUTE = "active";

    public static final String PLACEHOLDER_TYPE_TEXT_ATTRIBUTE = "placeholder-type";

    public static final String CURRENT_VALUE_TEXT_ATTRIBUTE = "current-value";

    public static final String STRING_VALUE_IF_FALSE_TEXT_ATTRIBUTE = "string-value-if-false";

    public static final String STRING_VALUE_IF_TRUE_TEXT_ATTRIBUTE = "string-value-if-true";

    public static final String IS_HIDDEN_TEXT_ATTRIBUTE = "is-hidden";

    public static final String REFERENCE_FORMAT_TEXT_ATTRIBUTE = "reference-format";

    public static final String CONNECTION_NAME_TEXT_ATTRIBUTE = "connection-name";

    public static final String KIND_TEXT_ATTRIBUTE = "kind";

    public static final String MAIN_ENTRY_TEXT_ATTRIBUTE = "main-entry";

    public static final String KEY2_PHONETIC_TEXT_ATTRIBUTE = "key2-phonetic";

    public static final String KEY1_PHONETIC_TEXT_ATTRIBUTE = "key1-phonetic";

    public static final String STRING_VALUE_PHONETIC_TEXT_ATTRIBUTE = "string-value-phonetic";

    public static final String KEY2_TEXT_ATTRIBUTE = "key2";

    public static final String KEY1_TEXT_ATTRIBUTE = "key1";

    public static final String SOURCE_PRESENTATION_ATTRIBUTE = "source";

    public static final String DATA_FIELD_FORM_ATTRIBUTE = "data-field";

    public static final String CONVERT_EMPTY_TO_NULL_FORM_ATTRIBUTE = "convert-empty-to-null";

    public static final String TITLE_FORM_ATTRIBUTE = "title";

    public static final String TAB_STOP_FORM_ATTRIBUTE = "tab-stop";

    public static final String TAB_INDEX_FORM_ATTRIBUTE = "tab-index";

    public static final String READONLY_FORM_ATTRIBUTE = "readonly";

    public static final String PRINTABLE_FORM_ATTRIBUTE = "printable";

    public static final String MAX_LENGTH_FORM_ATTRIBUTE = "max-length";

    public static final String DISABLED_FORM_ATTRIBUTE = "disabled";

    public static final String CURRENT_VALUE_FORM_ATTRIBUTE = "current-value";

    public static final String BIND_XFORMS_ATTRIBUTE = "bind";

    public static final String ID_FORM_ATTRIBUTE = "id";

    public static final String VALIDATION_FORM_ATTRIBUTE = "validation";

    public static final String MIN_VALUE_FORM_ATTRIBUTE = "min-value";

    public static final String MAX_VALUE_FORM_ATTRIBUTE = "max-value";

    public static final String AUTO_COMPLETE_FORM_ATTRIBUTE = "auto-complete";

    public static final String LIST_SOURCE_TYPE_FORM_ATTRIBUTE = "list-source-type";

    public static final String LIST_SOURCE_FORM_ATTRIBUTE = "list-source";

    public static final String SIZE_FORM_ATTRIBUTE = "size";

    public static final String DROPDOWN_FORM_ATTRIBUTE = "dropdown";

    public static final String XFORMS_LIST_SOURCE_FORM_ATTRIBUTE = "xforms-list-source";

    public static final String MULTIPLE_FORM_ATTRIBUTE = "multiple";

    public static final String BOUND_COLUMN_FORM_ATTRIBUTE = "bound-column";

    public static final String STATE_FORM_ATTRIBUTE = "state";

    public static final String IS_TRISTATE_FORM_ATTRIBUTE = "is-tristate";

    public static final String CURRENT_STATE_FORM_ATTRIBUTE = "current-state";

    public static final String VISUAL_EFFECT_FORM_ATTRIBUTE = "visual-effect";

    public static final String IMAGE_POSITION_FORM_ATTRIBUTE = "image-position";

    public static final String IMAGE_ALIGN_FORM_ATTRIBUTE = "image-align";

    public static final String ECHO_CHAR_FORM_ATTRIBUTE = "echo-char";

    public static final String MULTI_LINE_FORM_ATTRIBUTE = "multi-line";

    public static final String FOR_FORM_ATTRIBUTE = "for";

    public static final String XFORMS_SUBMISSION_FORM_ATTRIBUTE = "xforms-submission";

    public static final String FOCUS_ON_CLICK_FORM_ATTRIBUTE = "focus-on-click";

    public static final String TOGGLE_FORM_ATTRIBUTE = "toggle";

    public static final String DEFAULT_BUTTON_FORM_ATTRIBUTE = "default-button";

    public static final String IMAGE_DATA_FORM_ATTRIBUTE = "image-data";

    public static final String BUTTON_TYPE_FORM_ATTRIBUTE = "button-type";

    public static final String ORIENTATION_FORM_ATTRIBUTE = "orientation";

    public static final String DELAY_FOR_REPEAT_FORM_ATTRIBUTE = "delay-for-repeat";

    public static final String PAGE_STEP_SIZE_FORM_ATTRIBUTE = "page-step-size";

    public static final String STEP_SIZE_FORM_ATTRIBUTE = "step-size";

    public static final String PROPERTY_NAME_FORM_ATTRIBUTE = "property-name";

    public static final String ADDITIVE_SMIL_ATTRIBUTE = "additive";

    public static final String ACCUMULATE_SMIL_ATTRIBUTE = "accumulate";

    public static final String FILL_SMIL_ATTRIBUTE = "fill";

    public static final String REPEATCOUNT_SMIL_ATTRIBUTE = "repeatCount";

    public static final String REPEATDUR_SMIL_ATTRIBUTE = "repeatDur";

    public static final String KEYSPLINES_SMIL_ATTRIBUTE = "keySplines";

    public static final String KEYTIMES_SMIL_ATTRIBUTE = "keyTimes";

    public static final String CALCMODE_SMIL_ATTRIBUTE = "calcMode";

    public static final String BY_SMIL_ATTRIBUTE = "by";

    public static final String FROM_SMIL_ATTRIBUTE = "from";

    public static final String TO_SMIL_ATTRIBUTE = "to";

    public static final String FORMULA_ANIM_ATTRIBUTE = "formula";

    public static final String VALUES_SMIL_ATTRIBUTE = "values";

    public static final String ATTRIBUTENAME_SMIL_ATTRIBUTE = "attributeName";

    public static final String SUB_ITEM_ANIM_ATTRIBUTE = "sub-item";

    public static final String TARGETELEMENT_SMIL_ATTRIBUTE = "targetElement";

    public static final String ORIGIN_SVG_ATTRIBUTE = "origin";

    public static final String PATH_SVG_ATTRIBUTE = "path";

    public static final String COLOR_INTERPOLATION_DIRECTION_ANIM_ATTRIBUTE = "color-interpolation-direction";

    public static final String COLOR_INTERPOLATION_ANIM_ATTRIBUTE = "color-interpolation";

    public static final String TYPE_SVG_ATTRIBUTE = "type";

    public static final String MODE_SMIL_ATTRIBUTE = "mode";

    public static final String ENDSYNC_SMIL_ATTRIBUTE = "endsync";

    public static final String AUTOREVERSE_SMIL_ATTRIBUTE = "autoReverse";

    public static final String DECELERATE_SMIL_ATTRIBUTE = "decelerate";

    public static final String ACCELERATE_SMIL_ATTRIBUTE = "accelerate";

    public static final String FILLDEFAULT_SMIL_ATTRIBUTE = "fillDefault";

    public static final String RESTARTDEFAULT_SMIL_ATTRIBUTE = "restartDefault";

    public static final String RESTART_SMIL_ATTRIBUTE = "restart";

    public static final String DUR_SMIL_ATTRIBUTE = "dur";

    public static final String END_SMIL_ATTRIBUTE = "end";

    public static final String BEGIN_SMIL_ATTRIBUTE = "begin";

    public static final String ID_ANIM_ATTRIBUTE = "id";

    public static final String GROUP_ID_PRESENTATION_ATTRIBUTE = "group-id";

    public static final String MASTER_ELEMENT_PRESENTATION_ATTRIBUTE = "master-element";

    public static final String PRESET_CLASS_PRESENTATION_ATTRIBUTE = "preset-class";

    public static final String PRESET_SUB_TYPE_PRESENTATION_ATTRIBUTE = "preset-sub-type";

    public static final String PRESET_ID_PRESENTATION_ATTRIBUTE = "preset-id";

    public static final String NODE_TYPE_PRESENTATION_ATTRIBUTE = "node-type";

    public static final String ITERATE_INTERVAL_ANIM_ATTRIBUTE = "iterate-interval";

    public static final String ITERATE_TYPE_ANIM_ATTRIBUTE = "iterate-type";

    public static final String AUDIO_LEVEL_ANIM_ATTRIBUTE = "audio-level";

    public static final String VALUE_ANIM_ATTRIBUTE = "value";

    public static final String NAME_ANIM_ATTRIBUTE = "name";

    public static final String COMMAND_ANIM_ATTRIBUTE = "command";

    public static final String BULLET_RELATIVE_SIZE_TEXT_ATTRIBUTE = "bullet-relative-size";

    public static final String BULLET_CHAR_TEXT_ATTRIBUTE = "bullet-char";

}
