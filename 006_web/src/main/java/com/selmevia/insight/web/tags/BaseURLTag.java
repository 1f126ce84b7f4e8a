package com.selmevia.insight.web.tags;

import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Base class for url-generating tags.  Defines methods for handling generation
 * and output.
 */
public abstract class BaseURLTag extends TagSupport {

	/**
	 * every tag needs to define url construction
	 */
	protected abstract String constructUrl();
	
	/**
	 * get the message for the specified key
	 * 
	 * @param messageKey
	 * @return
	 */
	protected String getMessage(MessageManager.MessageKeys  messageKey){
		return WebMessageManager.getMessage(messageKey, getRequest());
	}

	/**
	 * get the application context 
	 * 
	 * @return app context
	 */
	protected String getApplicationContext(){
	return SessionManager.getApplicationContext(getRequest());
	}

	 /**
     * get the static context 
     * 
     * @return
     */
    protected String getStaticContext(){
        return ParameterManager.getWebAppContext(getRequest());
    }
    
    

    /**
     * get the full url
     * 
     * @return full server url with context path 
     */
    protected String getFullUrl() {
    	return ParameterManager.getFullUrl(getRequest());
    }
	
	/**
	 * get the servlet context
	 */
	protected String getServletContext(){
		return  ParameterManager.getWebAppServletContext(getRequest());
	}
	
	/**
	 * get the page context
	 */
	protected String getPageContext(){
		return ParameterManager.getPageContext(getRequest());
	}
	
    /**
     * Returns the luna domain (uri scheme, domain and port) without a context or a 
     * trailing slash.
     * 
     * @return
     */
    protected String getDomain(){
    	return ParameterManager.getWebAppDomain(getRequest());
    }
    
    /**
	 * get the configured domain with its scheme replaced by http
	 * 
	 * @return
	 */
	protected String getNonSecureDomain() {

		String domain = ParameterManager.getWebAppDomain(getRequest());
		String[] first = domain.split(":");
		first[0] = "http";
		String combined = StringUtils.join(first, ':');
		return combined;
	}
    	
	/**
	 * get the configured domain with its scheme replaced by the scheme of the given request
	 * 
	 * @return
	 */
	protected String getSchemeAndDomain(HttpServletRequest request) {

		// The domain comes from the page's request, while the scheme comes from the request passed
		// in.
		String domain = ParameterManager.getWebAppDomain(getRequest());
		String[] first = domain.split(":");
		first[0] = request.getScheme();
		String combined = StringUtils.join(first, ':');
		return combined;
	}
	
	protected HttpServletRequest getRequest(){
		return (HttpServletRequest) pageContext.getRequest();
	}
	
	protected ServletRequestAttributes getRequestAttributes(){
		return (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
	}
	
	/**
	 * Does nothing by default. Subclasses clear their tag attributes here.
	 */
	protected void resetFields(){
		
	}
	
	@Override
	public int doStartTag(){
		// resetFields runs in finally, so a reused tag instance starts from its defaults even when
		// printing fails.
		try {
			pageContext.getOut().print( constructUrl() );
		}
		catch(Exception e ) {
			throw new Error (e.fillInStackTrace());
		}
		finally {
			resetFields();
		}
		// The tag body is never evaluated.
		return SKIP_BODY;
	}
	
	@Override
	public int doEndTag(){
		resetFields();
		return 0;
	}
	
	@Override
	public void release() {
		resetFields();
		super.release();
	}
}
