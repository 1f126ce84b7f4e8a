package haui.xml.svg.transformation;

import java.util.List;

import org.w3c.dom.svg.SVGPathSeg;
import org.w3c.dom.svg.SVGPathSegClosePath;
import org.w3c.dom.svg.SVGPathSegMovetoAbs;
import org.w3c.dom.svg.SVGPathSegMovetoRel;

/**
 * This algorithm eleminates all subpaths that are not closed
 * bu inserting artifical ClosePath segments.
 *
 * Visitors of this class pay attention to the following hint:
 *
 *     SVG does not treat a closed subpath and a non closed subpath
 *     different when applying the filling.
 *
 * It follows that the a path of non closed subpaths can be converted
 * to an identical path of closed subpaths.
 *
 */

public class PathCloser extends PathRewriter {

    /**
     * Starts true so a path beginning with a move adds no close segment before it.
     */
    boolean isClosed = true;

    public PathCloser(PathSegFactory factory) {
        super(factory);
    }

    /**
     * Rewrites the path and closes the last subpath if it is still open.
     *
     * @param path
     */
    @Override
    public void explore(List<SVGPathSeg> path) {

        // After the last segment an open subpath would stay open, so it is closed here.
        super.explore(path);
        
        if (! isClosed) {
            closeSubpath();
        }
    }

    /**
     * Closes the open subpath before starting a new one.
     *
     * @param seg
     */
    @Override
    protected void visitMovetoAbs(SVGPathSegMovetoAbs seg) {
        // Closes before delegating so the close segment precedes the new subpath's move.
        if (! isClosed) {
            closeSubpath();
        }
        super.visitMovetoAbs(seg);
    }

    /**
     * Closes the open subpath before starting a new one.
     *
     * @param seg
     */
    @Override
    protected void visitMovetoRel(SVGPathSegMovetoRel seg) {
        if (! isClosed) {
            closeSubpath();
        }
        super.visitMovetoRel(seg);
    }

    /**
     * Insert an object into the pathVec that closes the current subpath.
     */
    private void closeSubpath() {
        // Goes to the parent's handler directly so the inserted close segment does not recurse
        // into this override.
        super.visitClosePath(factory.newClosePath());
        isClosed = true;
    }

    /**
     * Append the current segment to the pathVec without modification.
     *
     * @param seg
     */
    @Override
    protected void visitClosePath(SVGPathSegClosePath seg) {
        super.visitClosePath(seg);
        // Real close segments reset the flag here; inserted ones reset it in closeSubpath.
        isClosed = true;
    }

    /**
     * Marks the current subpath as open and appends the segment.
     *
     * @param seg
     */
    @Override
    protected void visitPathSeg(SVGPathSeg seg) {
        // Any drawing segment, including a repeated move handled by the parent, marks the subpath
        // open.
        isClosed = false;
        super.visitPathSeg(seg);
    }
}
