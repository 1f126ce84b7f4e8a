/*
 * Handles reportlets_get by rendering the reportlets directory tree as an HTML table. Each file or
 * folder gets one row with view, write and design checkboxes. Before rendering, initWithRoles
 * rebuilds three path-to-role-list maps from every role's Allocation. convertNodes2Tag then walks
 * the tree recursively and tags each checkbox with the roles already granted that kind on that
 * path. The rows carry data-tt-id and data-tt-parent-id attributes that nest them into a tree. The
 * maps are instance fields shared by every call on this action object, so they must be refilled
 * before each walk.
 */
package com.fr.fs.web.service;

import com.fr.base.Env;
import com.fr.base.FRContext;
import com.fr.file.filetree.FileNode;
import com.fr.privilege.Authority;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.allocation.Allocation;
import com.fr.privilege.allocation.Allow;
import com.fr.stable.StringUtils;
import com.fr.stable.html.Tag;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PrivilegeReportletsGetAction extends ActionNoSessionCMD {

    /**
     * Pixel width of the name column, used for both the header cell and each row's name cell so
     * they line up.
     */
    private final static int WIDTH_FIRST_COLUMN = 400;
    /**
     * Pixel width applied to each of the three checkbox columns, in the header and in every row.
     */
    private final static int WIDTH_OTHER_COLUMN = 40;
    // 用户填选映射,记录之前的权限
    private HashMap viewMap = new HashMap();

    /**
     * Maps a reportlet path key to the List of role names that hold write permission on it, filled
     * by initWithRoles.
     */
    private HashMap writeMap = new HashMap();

    /**
     * Maps a reportlet path key to the List of role names that hold design permission on it,
     * filled by initWithRoles.
     */
    private HashMap designMap = new HashMap();



    @Override
    public void actionCMD(HttpServletRequest request, HttpServletResponse response) throws Exception {

        // Must run before convertNodes2Tag, because the walk reads the three maps to mark
        // checkboxes. Otherwise it would see the roles from the previous request.
        initWithRoles();

        Env env = FRContext.getCurrentEnv();

        // The table root collects a fixed header row plus one body row per file or folder found
        // under reportlets.
        Tag table = new Tag("table").attr("id", "reportlets");

        //表头
        Tag head = new Tag("thead").css("display", "block");
        Tag tr = new Tag("tr");
        tr.sub(new Tag("th").sub("文件").css("width", WIDTH_FIRST_COLUMN + "px"))
                .sub(new Tag("th").sub("查看").css("width", WIDTH_OTHER_COLUMN + "px"))
                .sub(new Tag("th").sub("填报").css("width", WIDTH_OTHER_COLUMN + "px"))
                .sub(new Tag("th").sub("设计").css("width", WIDTH_OTHER_COLUMN + "px"));

        table.sub(head.sub(tr));

        // The header is display:block and the body scrolls, so the fixed column widths are what
        // keep header and body cells aligned.
        Tag body = new Tag("tbody").css("overflow", "auto");

        table.sub(body);
        // Rows are collected flat in visit order and appended to the body afterwards. The
        // parent/child nesting is expressed only through the data-tt attributes.
        List<Tag> tags = new ArrayList<Tag>();

        //递归解析文件夹.
        convertNodes2Tag(env, "reportlets", tags, null);

        // Appends rows in the order convertNodes2Tag produced them, so each folder row comes
        // before all of its descendants.
        for (int i = 0; i < tags.size(); i++) {
            body.sub(tags.get(i));
        }

        PrintWriter writer = WebUtils.createPrintWriter(response);
        writer.println(table.toString());

        writer.flush();
        writer.close();
    }


    /**
     * Depth-first walk over env.listFile(path) that appends one tr per child to tags. The folder's
     * own row is added before the walk descends into it. pId is null for the top level; below that
     * it is the parent row's id. A folder's children are listed by joining path and the child name
     * with File.separator.
     */
    private void convertNodes2Tag(Env env, String path, List<Tag> tags, String pId) throws Exception {
        FileNode[] children = env.listFile(path);

        for (int i = 0; i < children.length; i++) {
            FileNode child = children[i];
            // Ids come from the child's index in its listing. At the top level the second child is
            // "1".
            String id = i + "";

            Tag tr = new Tag("tr");

            if (StringUtils.isNotEmpty(pId)) {
                tr.attr("data-tt-parent-id", pId);
                // Nested ids chain the parent's id with the index. Child 2 of row "1" is "1-2",
                // and that row's first child is "1-2-0", so ids stay unique across the whole tree.
                id = pId + "-" + i;
                tr.attr("data-tt-id", id);
            } else {
                tr.attr("data-tt-id", id);
            }

            // The row is added before its cells and any children are built, which keeps the
            // pre-order that the tree attributes rely on.
            tags.add(tr);

            if (child.isDirectory()) {
                // Folder keys go through createFolderPath, which differs from createFilePath only
                // in applying StringUtils.perfectEnd with "/". The result must match the paths
                // stored in the allocations for the checkbox to be marked.
                String p1 = createFolderPath(child);

                tr.sub(new Tag("td").css("width", WIDTH_FIRST_COLUMN + "px").sub(new Tag("span").cls("folder").sub(child.getName())));

                //看权限
                Tag viewInput = new Tag("input")
                        .attr("type", "checkbox")
                        .attr("data-tt-path", p1)
                        .attr("kinds", "view");
                tr.sub(new Tag("td").css("width",WIDTH_OTHER_COLUMN +"px").sub(viewInput));

                // Looks the key up in viewMap; a null result means no role holds view on this
                // folder.
                Object cur = viewMap.get(p1);
                if (cur != null) {
                    markRoles(viewInput, "view", cur);
                }

                //填报权限
                Tag writeInput = new Tag("input")
                        .attr("type", "checkbox")
                        .attr("data-tt-path", p1)
                        .attr("kinds", "write");
                tr.sub(new Tag("td").css("width",WIDTH_OTHER_COLUMN+"px").sub(writeInput));
                cur = writeMap.get(p1);
                if (cur != null) {
                    markRoles(writeInput, "write", cur);
                }


                //设计权限
                Tag designInput = new Tag("input")
                        .attr("type", "checkbox")
                        .attr("data-tt-path", p1)
                        .attr("kinds", "design");
                tr.sub(new Tag("td").css("width",WIDTH_OTHER_COLUMN+"px").sub(designInput));
                cur = designMap.get(p1);
                if (cur != null) {
                    markRoles(designInput, "design", cur);
                }
                // Recurses only into directories and passes this row's id as the parent id. Files
                // are leaves.
                convertNodes2Tag(env, path + File.separator + child.getName(), tags, id);
            } else {
                // File keys strip the leading "reportlets" from the env path. "reportlets/a.cpt"
                // becomes "/a.cpt".
                String p2 = createFilePath(child);

                tr.sub(new Tag("td").css("width", WIDTH_FIRST_COLUMN + "px").sub(new Tag("span").cls("file").sub(child.getName())));

                //看权限
                Tag viewInput = new Tag("input")
                        .attr("type", "checkbox")
                        .attr("data-tt-path", p2)
                        .attr("kinds", "view");
                tr.sub(new Tag("td").css("width",WIDTH_OTHER_COLUMN+"px").sub(viewInput));

                Object cur = viewMap.get(p2);
                if (cur != null) {
                    markRoles(viewInput, "view", cur);
                }

                //填报权限
                Tag writeInput = new Tag("input")
                        .attr("type", "checkbox")
                        .attr("data-tt-path", p2)
                        .attr("kinds", "write");
                tr.sub(new Tag("td").css("width",WIDTH_OTHER_COLUMN+"px").sub(writeInput));
                cur = writeMap.get(p2);
                if (cur != null) {
                    markRoles(writeInput, "write", cur);
                }

                //设计权限
                Tag designInput = new Tag("input")
                        .attr("type", "checkbox")
                        .attr("data-tt-path", p2)
                        .attr("kinds", "design");
                tr.sub(new Tag("td").css("width",WIDTH_OTHER_COLUMN+"px").sub(designInput));
                cur = designMap.get(p2);
                if (cur != null) {
                    markRoles(designInput, "design", cur);
                }
            }
        }
    }

    private String createFolderPath(FileNode node) {
        // Removes exactly as many characters as "reportlets" has, so this assumes every env path
        // starts with that directory name. "reportlets/demo" becomes "/demo" before perfectEnd is
        // applied.
        String path = StringUtils.perfectEnd(node.getEnvPath().substring("reportlets".length()), "/");
        return path;
    }

    private String createFilePath(FileNode node) {
        // Same prefix removal as folders but without the perfectEnd step. The key is the env path
        // minus its first ten characters.
        String path = node.getEnvPath().substring("reportlets".length());
        return path;
    }


    private void initWithRoles() throws Exception {
        // Clearing first ensures roles that were deleted since the previous request leave no stale
        // marks.
        viewMap.clear();
        writeMap.clear();
        designMap.clear();

        Authority[] authorities = PrivilegeManager.getInstance().getAuthenticationProvider().listAuthorities();

        for (Authority authority : authorities) {
            String roleName = authority.getName();
            // Each role's stored allocation lists the paths granted for view, write and design.
            // Every path is added to the matching map under this role name.
            Allocation allocation = Allow.getAllocation(roleName);

            for (int i = 0, len = allocation.getViewCount(); i < len; i++){
                addRole(viewMap, allocation.getView(i).getPath(), roleName);
            }

            for (int i = 0, len = allocation.getWriteCount(); i < len; i++){
                addRole(writeMap, allocation.getWrite(i).getPath(), roleName);
            }

            for (int i = 0, len = allocation.getDesignCount(); i < len; i++){
                addRole(designMap, allocation.getDesign(i).getPath(), roleName);
            }
        }
    }

    /**
     * Appends roleName to the list stored under path, creating the list on first use. If one role
     * lists the same path twice, it appears twice in the list.
     */
    private void addRole(HashMap map, String path, String roleName) {
        List roles = (List) map.get(path);
        if (roles == null) {
            roles = new ArrayList();
            map.put(path, roles);
        }
        roles.add(roleName);
    }

    /**
     * Adds one attribute per role, named data-tt-<kind>-<role> with value "true". Role "admin"
     * holding view gives data-tt-view-admin="true". The cast relies on addRole having stored a
     * List.
     */
    private void markRoles(Tag input, String kind, Object roles) {
        for (Object role : (List) roles) {
            input.attr("data-tt-" + kind + "-" + role, "true");
        }
    }

    /**
     * Command name this action answers to inside the dispatcher.
     */
    public String getCMD() {
        return "reportlets_get";
    }

}
