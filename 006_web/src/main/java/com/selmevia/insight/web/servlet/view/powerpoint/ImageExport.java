package com.selmevia.insight.web.servlet.view.powerpoint;

import com.selmevia.insight.core.domain.Media;
import com.selmevia.insight.core.domain.MediaFieldValue;
import com.selmevia.insight.web.servlet.view.powerpoint.metadata.MetadataTextBox;
import com.selmevia.insight.web.servlet.view.powerpoint.metadata.MetadataUnit;
import com.selmevia.insight.web.servlet.view.powerpoint.metadata.MetadataUnitList;
import com.selmevia.insight.web.utils.AltTextSupport;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFPictureShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;

/**
 * Builds a slide show with one image per slide and an optional metadata text box.
 */
public class ImageExport {

	/**
	 * Each POI_* pair is a page width and height. Only the 5.24 pair is used here, by the
	 * no-argument constructor.
	 */
	public static String FIELD_DATA = "Field Data";
	public static int POI_3_01_DEFAULT_PAGE_WIDTH = 792;
	public static int POI_3_01_DEFAULT_PAGE_HEIGHT = 612;
	/**
	 * 1280 by 720 is a 16:9 page.
	 */
	public static int POI_5_24_DEFAULT_PAGE_WIDTH = 1280;
	public static int POI_5_24_DEFAULT_PAGE_HEIGHT = 720;
    
    protected XMLSlideShow slideShow = null;
    protected int defaultPageWidth = 0;
    protected int defaultPageHeight = 0;
    /**
     * The largest text box measured on any slide so far. These maxima only ever grow, and
     * getEstimatedPageSize reads them.
     */
    protected int maxTextBoxWidth = 0;
    protected int maxTextBoxHeight = 0;
    protected String outputFilePath = null;
    protected String outputDirectoryPath = null;
    protected String fileName = null;
    
    /**
     * Constructor
     * 
     * @param slideShow
     */
    public ImageExport(XMLSlideShow slideShow){
            this.slideShow = slideShow;
            // The page size is read once here. A later change to the slide show's page size does
            // not affect image fitting or text layout.
            this.defaultPageHeight = slideShow.getPageSize().height;
            this.defaultPageWidth = slideShow.getPageSize().width;
    }
    
    /**
     * Constructor to initialize slideShow with default size.
     */
    public ImageExport(){
            this.slideShow = new XMLSlideShow();
            this.slideShow.setPageSize(new Dimension(POI_5_24_DEFAULT_PAGE_WIDTH, POI_5_24_DEFAULT_PAGE_HEIGHT));
            this.defaultPageHeight = slideShow.getPageSize().height;
    		this.defaultPageWidth = slideShow.getPageSize().width;
    }

    public XMLSlideShow getSlideShow(){
        return slideShow;
    }
    
    /** 
     * Adds a slide with the given image and metadata
     */
    public void addSlide(File file, int maxWidth, int maxHeight, MetadataUnitList metadataUnitList) throws IOException{
        XSLFSlide slide = slideShow.createSlide();
        
        byte[] pictureData;
        try (FileInputStream imgFile = new FileInputStream(file)) {
            pictureData = new byte[imgFile.available()];
            imgFile.read(pictureData);
        }
        
        XSLFPictureData picData = slideShow.addPicture(pictureData, PictureData.PictureType.JPEG);
        // Images are fitted to the default page, not to the page grown by getEstimatedPageSize, so
        // they keep their size and place when the page grows.
        Dimension imageDimension = adjustImageSize(maxWidth, maxHeight, this.defaultPageWidth, this.defaultPageHeight);
        int[] position = adjustImagePosition(imageDimension.width, imageDimension.height, this.defaultPageWidth, this.defaultPageHeight);
        
        XSLFPictureShape picture = slide.createPicture(picData);        
        picture.setAnchor(new Rectangle(position[0], position[1], imageDimension.width, imageDimension.height)); //(int x, int y, int width, int height)
        
        //pass y cord for text box as bottom to dynamically convert to top position
        addMetadataTextBox(slide, metadataUnitList, 0, this.defaultPageHeight);
     }
    
    /**
     * Add Metadata text box
     */
    public void addMetadataTextBox(XSLFSlide slide, MetadataUnitList metadataUnitList, int x, int y){
        // A null list adds no text box and leaves the recorded maxima unchanged.
        if(metadataUnitList != null) {
            MetadataTextBox mtb = addMetadata(slide, metadataUnitList);
            Rectangle2D boxRectangle = mtb.getBoxRectangle();
            // The size is taken after buildText has run inside addMetadata, so it reflects the
            // finished text. The fractional part is dropped before comparing.
            int currentBoxWidth = (int)boxRectangle.getWidth();
            int currentBoxHeight = (int)boxRectangle.getHeight();
            
            if(currentBoxWidth > maxTextBoxWidth){
                maxTextBoxWidth = currentBoxWidth;
            }
            
            if(currentBoxHeight > maxTextBoxHeight){
                maxTextBoxHeight = currentBoxHeight;
            }
           mtb.position(x,y);
        }
    }
    
    public int getMaxTextBoxWidth(){
        return maxTextBoxWidth;
    }
    
    public int getMaxTextBoxHeight(){
        return maxTextBoxHeight;
    }
    
    /**
     * Estimate the page size needed to fit the default page and the largest text box
     * 
     * @return Dimension in new size (width, height)
     */
    public Dimension getEstimatedPageSize(){
        // Example: a 1280x720 page with a widest box of 900 and a tallest box of 200 gives
        // 1280x920, since the box sits below the page area.
        int finalPageWidth;
        int finalPageHeight;
        
        //Width: choose what's bigger between default width and max text box width
        if(maxTextBoxWidth > defaultPageWidth){
            finalPageWidth = maxTextBoxWidth;
        }
        else{
            finalPageWidth = defaultPageWidth;
        }
        
        //Height: add default height and max text box height
        finalPageHeight = defaultPageHeight + maxTextBoxHeight;
        
        return new Dimension(finalPageWidth, finalPageHeight);
    }

    
    /**
     * Write the slide show to the given path
     */
    public void writeSlideShow(String dirPath, String fName) throws IOException{
        // The path and names are recorded before writing, so the getters report them even if the
        // write throws. dirPath must already exist.
        outputFilePath = dirPath + File.separator + fName; 
        outputDirectoryPath = dirPath;
        fileName = fName;
        try (OutputStream out = new FileOutputStream(outputFilePath)) {
            slideShow.write(out);
        }
    }
    
    public String getOutputDirectoryPath(){
        return outputDirectoryPath;
    }

    public String getFileName(){
        return fileName;
    }
    
    public String getOutputFilePath(){
        return outputFilePath;
    }

    /**
     * 
     * @param title
     */
    public void addMetadata(String title, Media media, MetadataUnitList muList){
        MetadataUnit mu = new MetadataUnit();
        mu.setTitle(title);
        
        // With a null field list the unit holds only the title, without the "Field Data" subtitle.
        // It is still added to muList.
        List<MediaFieldValue> fieldValueList = media.getFieldValues();
        if(fieldValueList != null){
            mu.addSubtitle(FIELD_DATA);
            for (MediaFieldValue fv : fieldValueList) {
            	// Alt text fields never go into the exported metadata.
            	if(AltTextSupport.isAltTextField(fv.getField())) {
            		continue;
            	}
            	// Values are cast to String, so a value of any other type throws
            	// ClassCastException. Empty values are skipped.
            	if(fv.getValue() != null && StringUtils.isNotEmpty((String)fv.getValue())){
            		mu.addFieldNameValue(fv.getField().getDisplayName(), (String) fv.getValue());
            	}
            }
        }
        muList.addMetadataUnit(mu);
    }
    
    /**
     * 
     * @param metadataUnitList
     * @return
     */
    protected MetadataTextBox addMetadata(XSLFSlide slide, MetadataUnitList metadataUnitList){
        // Units are written in list order: for each one, its title, then its subtitles, then its
        // field name/value pairs.
        MetadataTextBox mtb = new MetadataTextBox(slideShow, slide);
        
        for(MetadataUnit mu: metadataUnitList.getMetadataUnitList()){
            if(mu.getTitle() != null){
                mtb.addTitle(mu.getTitle());
            }
            
            for(String subtitle: mu.getSubtitles()){
               mtb.addSubtitle(subtitle);
            }
            
            // pair[0] is the field name and pair[1] is its value. The loop bound follows the
            // number of field names.
            for(int i=0; i<mu.getFeildNames().size(); i++){
            	String[] pair = mu.getFieldNameValue(i);
            	mtb.addFieldNameValue(pair[0], pair[1]);
            }
        }
        // Text is built against the default page width, before the caller measures the box.
        mtb.buildText(this.defaultPageWidth);
        return mtb;
    }

    /**
     * Based on the given dimension for the given image's size and the given page size, 
     * adjust the image sizeso it will fit in the given page.
     *  
     * @param maxWidth: max length for the width of the image
     * @param maxHeight: max length for the image's height
     * @param pageWidth: width of the page
     * @param pageHeight: height of the page
     * 
     * @return Dimension in adjusted size (width, height)
     */
  protected Dimension adjustImageSize(int maxWidth, int maxHeight, int pageWidth, int pageHeight){
      int largerSideAdjustedLength = 0;
      int largerSideMaxLength = 0;
      int smallerSideAdjustedLength = 0;
      int smallerSideMaxLength = 0;
      int largerSidePageLength = 0;
      int smallerSidePageLength = 0;
      
      // On a tie, the height is treated as the larger side. The larger side is always matched to
      // the page's matching side, not to the page's larger side.
      if(maxWidth > maxHeight){
          largerSideMaxLength = maxWidth;
          smallerSideMaxLength = maxHeight;
          largerSidePageLength = pageWidth;
          smallerSidePageLength = pageHeight;
      }
      else{
          largerSideMaxLength = maxHeight;
          smallerSideMaxLength = maxWidth;
          largerSidePageLength = pageHeight;
          smallerSidePageLength = pageWidth;
      }
      
      float initialR = 1;
      // Only shrinks, never enlarges. An image already within the page keeps its size.
      if(largerSideMaxLength > largerSidePageLength){
          largerSideAdjustedLength = largerSidePageLength;
          initialR = (float)largerSidePageLength/(float)largerSideMaxLength;
      }
      else{
          largerSideAdjustedLength = largerSideMaxLength;
      }
      
      // Example: 2000x1000 on a 1280x720 page gives r = 0.64, so the height becomes 640 and the
      // result is 1280x640.
      smallerSideAdjustedLength = (int)(smallerSideMaxLength * initialR);
      
      // A second pass for when the smaller side still overflows. Example: 1500x1400 on 1280x720
      // first gives 1280x1194, then r = 720/1194, giving 771x720.
      if(smallerSideAdjustedLength > smallerSidePageLength){
          float nextR = (float)smallerSidePageLength/(float)smallerSideAdjustedLength;
          smallerSideAdjustedLength = smallerSidePageLength;
          largerSideAdjustedLength = (int)(largerSideAdjustedLength * nextR);
      }
      
      int adjustedWidth = 0;
      int adjustedHeight = 0;
      if(maxWidth > maxHeight){
          adjustedWidth = largerSideAdjustedLength;
          adjustedHeight = smallerSideAdjustedLength;
      }
      else{
          adjustedWidth = smallerSideAdjustedLength;
          adjustedHeight = largerSideAdjustedLength;
      }
      
      return new Dimension(adjustedWidth, adjustedHeight);
  }    
    
    /**
     * 
     * @param adjustedWidth
     * @param adjustedHeight
     * @param pageWidth
     * @param pageHeight
     * 
     * @return Image position int[x,y]
     */
    protected int[] adjustImagePosition(int adjustedWidth, int adjustedHeight, int pageWidth, int pageHeight){
        // Centres the image. Integer division rounds toward zero, so 1280x640 on a 1280x720 page
        // is placed at (0, 40).
        int[] position = {0,0};
        
        //x cord
        int xDiff = pageWidth - adjustedWidth;
        position[0] = xDiff/2;
        
        //y cord
        int yDiff = pageHeight - adjustedHeight;
        position[1] = yDiff/2;
        
        return position;
    }    
}
