/*
 * Lists the entries under one cover folder for a user with report manager rights. The response
 * array starts with an object holding the folder's own leaf entries. It is followed by one object
 * per direct subfolder, holding that subfolder's config and every leaf entry found anywhere
 * beneath it, flattened by the recursive helper. For example, a root with leaf A and subfolder F,
 * where F holds B and a subfolder G holding C, yields [{entry:[A]}, {folder:F, entry:[B, C]}].
 */
package com.fr.mobile.service;

import com.fr.fs.FSConfig;
import com.fr.fs.cache.EntryTreeFolderNode;
import com.fr.fs.control.EntryControl;
import com.fr.fs.control.ModuleControl;
import com.fr.fs.control.UserControl;
import com.fr.fs.web.NoPrivilegeException;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获取封面当前节点下的内容
 */
public class FSMobileGetCoverSubEntriesAction extends ActionNoSessionCMD {
    @Override
    public String getCMD() {
        return "get_cover_sub_entries";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        long curUserID = ServiceUtils.getCurrentUserID(req);
        if(!ModuleControl.getInstance().hasReportManagerModulePrivilege(curUserID)) {
            throw new NoPrivilegeException();
        }
        // A missing or non-numeric folderID makes Long.parseLong throw, so nothing is written.
        long folderID = Long.parseLong(WebUtils.getHTTPRequestParameter(req, "folderID"));
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(getContentEntries(folderID, curUserID).toString());
        writer.flush();
        writer.close();
    }

    private JSONArray getContentEntries(long folderID, long curUserID) throws Exception {
        JSONArray jsonArray = new JSONArray();
        // The per-folder entry privilege is checked only when edit report authority is on in
        // FSConfig; otherwise the module privilege checked earlier is enough.
        if(FSConfig.getInstance().isEditReportAuthority()
                && !UserControl.getInstance().hasEntryPrivilege(curUserID, 0, folderID)) {
            throw new NoPrivilegeException();
        }
        EntryTreeFolderNode root = EntryControl.getInstance().getFolderNode(folderID);
        JSONArray leafEntries = root.createLeafEntryJSONArray(curUserID);
        JSONObject data = new JSONObject();
        data.put("entry", leafEntries);
        jsonArray.put(data);
        for(EntryTreeFolderNode node : root.getFolderNodes()) {
            JSONArray children = recursiveGetSubFolderEntries(node, curUserID);
            data = new JSONObject();
            data.put("folder", node.getFolder().createJSONConfig());
            data.put("entry", children);
            jsonArray.put(data);
        }
        return jsonArray;
    }

    private JSONArray recursiveGetSubFolderEntries(EntryTreeFolderNode node, long curUserID) throws Exception {
        // Depth-first: the node's own leaves come first, then each child's subtree in
        // getFolderNodes order, all appended into this one array.
        JSONArray leafEntries = node.createLeafEntryJSONArray(curUserID);
        EntryTreeFolderNode[] children = node.getFolderNodes();
        for(EntryTreeFolderNode child : children) {
            JSONArray subLeafEntries = recursiveGetSubFolderEntries(child, curUserID);
            for(int i=0, len=subLeafEntries.length(); i<len; i++) {
                leafEntries.put(subLeafEntries.get(i));
            }
        }
        return leafEntries;
    }
}
