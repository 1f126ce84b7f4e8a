/*
 * Handles set_report_cover, where a mobile manager assigns cover IDs to folder, reportlet and link
 * entries and deletes listed cover files. actionCMD runs saveEntryCover for the folder, report and
 * link parameters in that order, then deleteOldImages for del. Any exception is logged and the
 * response is the text false; otherwise it is true. Cover images are written to and deleted from
 * the same WEB-INF/resources/mobile/cover directory, with each file named by its cover ID.
 */
package com.fr.mobile.service;

import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.fs.cache.EntryCache;
import com.fr.fs.control.EntryControl;
import com.fr.fs.control.ModuleControl;
import com.fr.fs.schedule.entry.FolderEntry;
import com.fr.fs.schedule.entry.ReportletEntry;
import com.fr.fs.web.NoPrivilegeException;
import com.fr.fs.web.platform.entry.MobileBaseEntry;
import com.fr.fs.web.platform.entry.URLEntry;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.general.FRLogger;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FSMobileSetReportCoverAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "set_report_cover";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        long userID = ServiceUtils.getCurrentUserID(req);
        if (!ModuleControl.getInstance().hasMobileManagerPrivilege(userID)) {
            throw new NoPrivilegeException();
        }
        boolean success = true;
        // All four calls share one try block, so a failure while handling folders leaves reports,
        // links and deletions unprocessed, while entries saved before the failure stay saved.
        try {
            saveEntryCover(req, WebUtils.getHTTPRequestParameter(req, "folder"), new FolderEntry(), userID);
            saveEntryCover(req, WebUtils.getHTTPRequestParameter(req, "report"), new ReportletEntry(), userID);
            saveEntryCover(req, WebUtils.getHTTPRequestParameter(req, "link"), new URLEntry(), userID);
            deleteOldImages(req, WebUtils.getHTTPRequestParameter(req, "del"));
        } catch (Exception e) {
            FRLogger.getLogger().error(e.getMessage());
            success = false;
        }
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.write(success + "");
        writer.flush();
        writer.close();
    }

    /**
     * Each key of entryJSON is the entry's type prefix followed by its numeric ID, and each value
     * is a cover ID. Example: with prefix P, the key P12 has the prefix length cut off and parses
     * to 12. A remainder that is not a number throws NumberFormatException. The entry argument is
     * used only for its type and prefix.
     */
    private void saveEntryCover(HttpServletRequest req, String entryJSON, MobileBaseEntry entry, long userId) throws Exception {
        JSONObject json = new JSONObject(entryJSON);
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            String coverId = json.getString(key);
            MobileBaseEntry cacheEntry = EntryCache.getCacheEntry(entry.getEntryType(), Long.parseLong(key.substring(entry.getTypePrefix().length())));
            cacheEntry.setMobileCoverId(coverId);
            //检查更新权限
            EntryControl.getInstance().checkSaveOrUpdateEntryPrivilege(cacheEntry, userId);
            //对存储不做判断，只能保证entry引用的id是正确的.
            EntryControl.getInstance().saveOrUpdateEntry(cacheEntry);
            // Cover IDs of zero or one character are stored on the entry but get no image file.
            // Longer IDs are looked up as attachments.
            if (coverId.length() > 1) {
                saveCoverImageById(req, coverId);
            }
        }
    }

    private void saveCoverImageById(HttpServletRequest req, String id) throws Exception {
        // An unknown ID yields null here, and then nothing is written and no error is raised.
        Attachment clm = AttachmentSource.getAttachment(id);
        if (clm != null) {
            byte[] imgData = clm.getBytes();
            String root = req.getSession().getServletContext().getRealPath("/");
            String dirName = StableUtils.pathJoin(root, new String[]{"WEB-INF", "resources", "mobile", "cover"});
            File dir = new File(dirName);
            String fileName = StableUtils.pathJoin(dirName, new String[]{id});
            // The directory is created on first use. The mkdirs result is not checked, so a
            // failure surfaces when FileOutputStream opens the file.
            if (!dir.exists() && !dir.isDirectory()) {
                dir.mkdirs();
            }
            // FileOutputStream truncates by default, so an earlier file with the same cover ID is
            // replaced.
            OutputStream output = new FileOutputStream(fileName);
            output.write(imgData);
            output.flush();
            output.close();
        }
    }

    private void deleteOldImages(HttpServletRequest req, String fileNamesJSON) throws Exception {
        JSONArray array = new JSONArray(fileNamesJSON);
        for (int i = 0; i < array.length(); i++) {
            String fileName = array.getString(i);
            // only plain file names inside the cover directory may be deleted
            if (!fileName.equals(new File(fileName).getName())) {
                continue;
            }
            String root = req.getSession().getServletContext().getRealPath("/");
            String filePath = StableUtils.pathJoin(root, new String[]{"WEB-INF", "resources", "mobile", "cover", fileName});
            File file = new File(filePath);
            // Names that do not exist or that denote directories are skipped without error.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }

}
