/*
 * Walks every template that listCpt finds under "reportlets", recursing into folders, and parses
 * each one as XML. It reports each style_name in the template's StyleList that is not among the
 * style names configured in ConfigManager. Results collect in a static JSONArray. For that reason,
 * actionCMD reloads the configured names, resets the array and runs the walk inside one block
 * synchronized on the class. It then takes the array reference out of the block before writing it.
 */
package com.fr.fs.web.service;

import com.fr.base.BaseUtils;
import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.file.filetree.FileNode;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FSSystemGlobalAttrExamineAction extends ActionNoSessionCMD{

    /**
     * Holds the configured style names and is reloaded on each request. examCptsForGlobalAttrs
     * reads it, so it must be set before the walk starts.
     */
    private static List nameStyleList = null;
    /**
     * Shared result array. It is written only by examCptsForGlobalAttrs, which runs only inside
     * the class-level lock, so concurrent requests do not mix their entries.
     */
    private static JSONArray globalAttrResult = new JSONArray();

    public FSSystemGlobalAttrExamineAction(){
        super();
    }

    public String getCMD(){
        return "globalattr";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception{
        PrintWriter printWriter = WebUtils.createPrintWriter(res);

        JSONArray result;
        synchronized(FSSystemGlobalAttrExamineAction.class){
            nameStyleList = getAllNameStyle();
            globalAttrResult = new JSONArray();
            examCptsForGlobalAttrs("reportlets");
            // Taking the reference here lets encoding and writing happen outside the lock. The
            // next request assigns a new array to the field rather than clearing this one.
            result = globalAttrResult;
        }

        printWriter.print(BaseUtils.jsonEncode(result));
        printWriter.flush();
        printWriter.close();
    }


    /**
     * Returns an empty list when no style is configured, in which case every named style in every
     * template is reported.
     */
    private List getAllNameStyle(){
        List list = new ArrayList();
        if(ConfigManager.getInstance().hasStyle()){
            Iterator iterator = ConfigManager.getInstance().getStyleNameIterator();
            while(iterator.hasNext()){
                list.add(iterator.next());
            }
        }
        return list;
    }


    private void examCptsForGlobalAttrs(String pathName) throws Exception{
        FileNode[] fn = FRContext.getCurrentEnv().listCpt(pathName);
        for(int i = 0; i < fn.length; i++){
            if(!fn[i].isDirectory()){
                JSONObject jo = new JSONObject();
                try{
                    String filePath = StableUtils.pathJoin(pathName, fn[i].getName());
                    // The file handed to the parser is built from the environment path, so it is
                    // opened by its absolute location on disk.
                    String absoluteTplPath = StableUtils.pathJoin(FRContext.getCurrentEnv().getPath(),
                            pathName);
                    filePath = StableUtils.pathJoin(absoluteTplPath, fn[i].getName());

                    File file = new File(filePath);
                    // 不解析外部实体
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    // Without this feature, a DOCTYPE naming an external DTD would make the parser
                    // try to load it even though no validation is done.
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    Document doc = factory.newDocumentBuilder().parse(file);
                    Element ele = doc.getDocumentElement();

                    // Only direct children of the root element are checked, so a StyleList nested
                    // deeper is never examined.
                    for(Node node = ele.getFirstChild(); node != null; node = node.getNextSibling()){
                        if("StyleList".equals(node.getNodeName())){
                            NodeList nodeList = node.getChildNodes();
                            for( int j = 0; j < nodeList.getLength(); j++){
                                Node n = nodeList.item(j);
                                if("Style".equals(n.getNodeName())){
                                    NamedNodeMap map = n.getAttributes();
                                    Node obj = map.getNamedItem("style_name");
                                    // A Style without a style_name attribute is skipped. Each
                                    // unknown name adds its own entry, so a name used twice in one
                                    // template is reported twice.
                                    if(obj != null){
                                        String styleName = obj.getNodeValue();
                                        if(!nameStyleList.contains(styleName)){
                                            jo = new JSONObject();
                                            jo.put("cpt_name", pathName + '/' + fn[i].getName());
                                            jo.put("style_name",styleName);

                                            globalAttrResult.put(jo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch(Exception e){
                    // Any failure while reading or parsing a template puts the template path and
                    // style_name false into jo and appends jo to the result. The loop then moves
                    // on to the next file.
                    jo.put("cpt_name", pathName + '/' + fn[i].getName());
                    jo.put("style_name", false);
                    globalAttrResult.put(jo);
                    continue;
                }
            }else{
                //如果是文件夹就递归
                examCptsForGlobalAttrs(StableUtils.pathJoin(pathName, fn[i].getName()));
            }
        }
    }

}
