package haui.office.dom;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OfficeUtilities
  implements OfficeConstants
{
  /**
   * Create an <span class="element">&lt;text:bookmark-end&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createBookmarkEndTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "bookmark-end");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:bookmark-end&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:bookmark-end&gt;</span>
   */
  public static boolean isBookmarkEndTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "bookmark-end".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:reference-mark&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createReferenceMarkTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "reference-mark");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:reference-mark&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:reference-mark&gt;</span>
   */
  public static boolean isReferenceMarkTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "reference-mark".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:reference-mark-start&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createReferenceMarkStartTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "reference-mark-start");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:reference-mark-start&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:reference-mark-start&gt;</span>
   */
  public static boolean isReferenceMarkStartTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "reference-mark-start".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:reference-mark-end&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createReferenceMarkEndTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "reference-mark-end");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:reference-mark-end&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:reference-mark-end&gt;</span>
   */
  public static boolean isReferenceMarkEndTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "reference-mark-end".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:note-citation&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createNoteCitationTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "note-citation");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:note-citation&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:note-citation&gt;</span>
   */
  public static boolean isNoteCitationTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "note-citation".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:note-body&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createNoteBodyTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "note-body");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:note-body&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:note-body&gt;</span>
   */
  public static boolean isNoteBodyTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "note-body".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:note&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createNoteTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "note");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:note&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:note&gt;</span>
   */
  public static boolean isNoteTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "note".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:ruby-base&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createRubyBaseTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "ruby-base");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:ruby-base&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:ruby-base&gt;</span>
   */
  public static boolean isRubyBaseTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "ruby-base".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:ruby-text&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createRubyTextTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "ruby-text");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:ruby-text&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:ruby-text&gt;</span>
   */
  public static boolean isRubyTextTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "ruby-text".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:ruby&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createRubyTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "ruby");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:ruby&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:ruby&gt;</span>
   */
  public static boolean isRubyTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "ruby".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:date&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createDateTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "date");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:date&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:date&gt;</span>
   */
  public static boolean isDateTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "date".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:time&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createTimeTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "time");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:time&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:time&gt;</span>
   */
  public static boolean isTimeTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "time".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:page-number&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createPageNumberTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "page-number");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:page-number&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:page-number&gt;</span>
   */
  public static boolean isPageNumberTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "page-number".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:page-continuation&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createPageContinuationTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "page-continuation");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:page-continuation&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:page-continuation&gt;</span>
   */
  public static boolean isPageContinuationTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "page-continuation".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-firstname&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderFirstnameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-firstname");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-firstname&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-firstname&gt;</span>
   */
  public static boolean isSenderFirstnameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-firstname".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-lastname&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderLastnameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-lastname");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-lastname&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-lastname&gt;</span>
   */
  public static boolean isSenderLastnameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-lastname".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-initials&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderInitialsTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-initials");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-initials&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-initials&gt;</span>
   */
  public static boolean isSenderInitialsTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-initials".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-title&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderTitleTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-title");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-title&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-title&gt;</span>
   */
  public static boolean isSenderTitleTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-title".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-position&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderPositionTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-position");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-position&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-position&gt;</span>
   */
  public static boolean isSenderPositionTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-position".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-email&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderEmailTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-email");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-email&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-email&gt;</span>
   */
  public static boolean isSenderEmailTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-email".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-phone-private&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderPhonePrivateTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-phone-private");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-phone-private&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-phone-private&gt;</span>
   */
  public static boolean isSenderPhonePrivateTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-phone-private".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-fax&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderFaxTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-fax");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-fax&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-fax&gt;</span>
   */
  public static boolean isSenderFaxTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-fax".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-company&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderCompanyTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-company");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-company&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-company&gt;</span>
   */
  public static boolean isSenderCompanyTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-company".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-phone-work&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderPhoneWorkTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-phone-work");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-phone-work&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-phone-work&gt;</span>
   */
  public static boolean isSenderPhoneWorkTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-phone-work".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-street&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderStreetTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-street");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-street&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-street&gt;</span>
   */
  public static boolean isSenderStreetTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-street".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-city&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderCityTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-city");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-city&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-city&gt;</span>
   */
  public static boolean isSenderCityTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-city".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-postal-code&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderPostalCodeTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-postal-code");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-postal-code&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-postal-code&gt;</span>
   */
  public static boolean isSenderPostalCodeTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-postal-code".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-country&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderCountryTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-country");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-country&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-country&gt;</span>
   */
  public static boolean isSenderCountryTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-country".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sender-state-or-province&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSenderStateOrProvinceTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sender-state-or-province");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sender-state-or-province&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sender-state-or-province&gt;</span>
   */
  public static boolean isSenderStateOrProvinceTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sender-state-or-province".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:author-name&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createAuthorNameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "author-name");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:author-name&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:author-name&gt;</span>
   */
  public static boolean isAuthorNameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "author-name".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:author-initials&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createAuthorInitialsTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "author-initials");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:author-initials&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:author-initials&gt;</span>
   */
  public static boolean isAuthorInitialsTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "author-initials".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:chapter&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createChapterTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "chapter");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:chapter&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:chapter&gt;</span>
   */
  public static boolean isChapterTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "chapter".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:file-name&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createFileNameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "file-name");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:file-name&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:file-name&gt;</span>
   */
  public static boolean isFileNameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "file-name".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:template-name&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createTemplateNameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "template-name");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:template-name&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:template-name&gt;</span>
   */
  public static boolean isTemplateNameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "template-name".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sheet-name&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSheetNameTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sheet-name");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sheet-name&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:sheet-name&gt;</span>
   */
  public static boolean isSheetNameTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sheet-name".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:variable-set&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createVariableSetTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "variable-set");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:variable-set&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:variable-set&gt;</span>
   */
  public static boolean isVariableSetTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "variable-set".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:variable-get&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createVariableGetTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "variable-get");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:variable-get&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:variable-get&gt;</span>
   */
  public static boolean isVariableGetTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "variable-get".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:variable-input&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createVariableInputTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "variable-input");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:variable-input&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:variable-input&gt;</span>
   */
  public static boolean isVariableInputTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "variable-input".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:user-field-get&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createUserFieldGetTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "user-field-get");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:user-field-get&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:user-field-get&gt;</span>
   */
  public static boolean isUserFieldGetTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "user-field-get".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:user-field-input&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createUserFieldInputTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "user-field-input");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:user-field-input&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:user-field-input&gt;</span>
   */
  public static boolean isUserFieldInputTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "user-field-input".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:sequence&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSequenceTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "sequence");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:sequence&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is <span class="element">&lt;text:sequence&gt;</span>
   */
  public static boolean isSequenceTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "sequence".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:expression&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createExpressionTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "expression");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:expression&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:expression&gt;</span>
   */
  public static boolean isExpressionTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "expression".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:text-input&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createTextInputTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "text-input");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:text-input&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:text-input&gt;</span>
   */
  public static boolean isTextInputTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "text-input".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:initial-creator&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createInitialCreatorTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "initial-creator");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:initial-creator&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:initial-creator&gt;</span>
   */
  public static boolean isInitialCreatorTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "initial-creator".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:creation-date&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createCreationDateTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "creation-date");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:creation-date&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:creation-date&gt;</span>
   */
  public static boolean isCreationDateTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "creation-date".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:creation-time&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createCreationTimeTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "creation-time");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:creation-time&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:creation-time&gt;</span>
   */
  public static boolean isCreationTimeTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "creation-time".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:description&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createDescriptionTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "description");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:description&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:description&gt;</span>
   */
  public static boolean isDescriptionTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "description".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:user-defined&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createUserDefinedTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "user-defined");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:user-defined&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:user-defined&gt;</span>
   */
  public static boolean isUserDefinedTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "user-defined".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:print-time&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createPrintTimeTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "print-time");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:print-time&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:print-time&gt;</span>
   */
  public static boolean isPrintTimeTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "print-time".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:print-date&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createPrintDateTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "print-date");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:print-date&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:print-date&gt;</span>
   */
  public static boolean isPrintDateTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "print-date".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:printed-by&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createPrintedByTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "printed-by");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:printed-by&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:printed-by&gt;</span>
   */
  public static boolean isPrintedByTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "printed-by".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:title&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createTitleTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "title");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:title&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:title&gt;</span>
   */
  public static boolean isTitleTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "title".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:subject&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createSubjectTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "subject");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:subject&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:subject&gt;</span>
   */
  public static boolean isSubjectTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "subject".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:keywords&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createKeywordsTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "keywords");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:keywords&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:keywords&gt;</span>
   */
  public static boolean isKeywordsTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "keywords".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:editing-cycles&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createEditingCyclesTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "editing-cycles");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:editing-cycles&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:editing-cycles&gt;</span>
   */
  public static boolean isEditingCyclesTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "editing-cycles".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:editing-duration&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createEditingDurationTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "editing-duration");
  }

  /**
   * Checks whether an element is
   *  <span class="element">&lt;text:editing-duration&gt;</span>
   *
   * @param   element  The element to be checked
   *
   * @return  True, if the element is
   *          <span class="element">&lt;text:editing-duration&gt;</span>
   */
  public static boolean isEditingDurationTextElement(Element element)
  {
    return "urn:oasis:names:tc:opendocument:xmlns:text:1.0".equals(element.getNamespaceURI())
           && "editing-duration".equals(element.getLocalName());
  }

  /**
   * Create an <span class="element">&lt;text:modification-time&gt;</span>
   * element
   *
   * @param   doc  The referenced document
   *
   * @return  The created element without parent or siblings
   */
  public static Element createModificationTimeTextElement(Document doc)
  {
    return doc.createElementNS("urn:oasis:names:tc:opendocument:xmlns:text:1.0",
                               "modification-time");
  }
}
