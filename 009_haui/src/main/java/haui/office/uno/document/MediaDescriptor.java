/*
 * Wraps an array of UNO PropertyValue entries as a map keyed by property name, with string
 * constants for the standard media descriptor property names. Lookup, presence checks and updates
 * all go through the map. Existing entries are the same PropertyValue objects that were passed in,
 * so set on one of them changes the caller's array element as well.
 */
package haui.office.uno.document;

import com.sun.star.beans.PropertyState;
import com.sun.star.beans.PropertyValue;

import java.util.HashMap;

public class MediaDescriptor {
    
    /**
     * The constants below are used as keys for has, get and set; they must match the Name field of
     * incoming properties exactly, including case.
     */
    public static final String AS_TEMPLATE = "AsTemplate";
    
    public static final String AUTHOR = "Author";
    
    public static final String CHARACTER_SET = "CharacterSet";
    
    public static final String COMMENT = "Comment";
    
    public static final String COMPONENT_DATA = "ComponentData";
    
    public static final String DOCUMENT_BASE_URL = "DocumentBaseURL";
    
    /**
     * Specifies the title of the document already loaded into the component.
     */
    public static final String DOCUMENT_TITLE = "DocumentTitle";
    
    public static final String FILE_NAME = "FileName";
    
    public static final String FILTER_NAME = "FilterName";
    
    public static final String FILTER_FLAGS = "FilterFlags";
    
    
    public static final String FILTER_OPTIONS = "FilterOptions";
    
    public static final String FILTER_DATA = "FilterData";
    
    public static final String HIDDEN = "Hidden";
    
    public static final String HIERARCHICAL_DOCUMENT_NAME = "HierarchicalDocumentName";
    
    public static final String INPUT_STREAM = "InputStream";
    
    public static final String INTERACTION_HANDLER = "InteractionHandler";
    
    public static final String JUMP_MARK = "JumpMark";
    
    public static final String MEDIA_TYPE = "MediaType";
    
    public static final String OPEN_FLAGS = "OpenFlags";
    
    public static final String OPEN_NEW_VIEW = "OpenNewView";
    
    public static final String OUTPUT_STREAM = "OutputStream";
    
    public static final String OVERWRITE = "Overwrite";
    
    public static final String PASSWORD = "Password";
    
    public static final String POST_DATA = "PostData";
    
    public static final String POST_STRING = "PostString";
    
    public static final String PREVIEW = "Preview";
    
    public static final String READ_ONLY = "ReadOnly";
    
    public static final String START_PRESENTATION = "StartPresentation";
    
    public static final String REFERER = "Referer";
    
    public static final String REPAIR_PACKAGE = "RepairPackage";
    
    public static final String STATUS_INDICATOR = "StatusIndicator";
    
    public static final String TEMPLATE_NAME = "TemplateName";
    
    public static final String TEMPLATE_REGION_NAME = "TemplateRegionName";
    
    public static final String UNPACKED = "Unpacked";
    
    public static final String URL = "URL";
    
    public static final String VERSION = "Version";
    
    public static final String VIEW_DATA = "ViewData";
    
    public static final String VIEW_ID = "ViewId";
    
    public static final String MACRO_EXECUTION_MODE = "MacroExecutionMode";
    
    public static final String UPDATE_DOC_MODE = "UpdateDocMode";
    
    
    /**
     * Maps each property Name to its PropertyValue; it holds at most one entry per name.
     */
    HashMap<String,PropertyValue> bindings = new HashMap<>();
    
    /**
     * If two entries share a Name, the later one replaces the earlier. Passing a null array throws
     * NullPointerException from the loop.
     */
    public MediaDescriptor( PropertyValue[] mediaDescriptor ) {
        for ( PropertyValue value : mediaDescriptor )
            bindings.put(value.Name, value);
    }
    
    public boolean has( String name ) {
        return bindings.keySet().contains(name);
    }
    
    public Object get( String name ) {
        // A name that is absent makes bindings.get return null, so this throws
        // NullPointerException; call has first for optional properties. The Value is returned as
        // stored, which may be a UNO Any wrapper.
        return bindings.get(name).Value;
    }
    
    public void set( String name, Object value ) {
        if ( has(name) ) {
            // This mutates the stored PropertyValue in place, and that object is shared with the
            // constructor's input array.
            bindings.get(name).Value = value;
        } else {
            // New entries get Handle -1 and state DEFAULT_VALUE. They live only in this map and
            // are not added to the original array.
            bindings.put(name, new PropertyValue(name,-1,value,PropertyState.DEFAULT_VALUE));
        }
    }
    
}
