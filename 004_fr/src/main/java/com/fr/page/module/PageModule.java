/*
 * On start, this module registers the "page" and "nopage" actors and then the page-related XML and
 * object descriptions with StableFactory. It also extends the base module's services, weblet
 * creators and desktop and mobile CSS lists by appending to what the superclass returns. It names
 * itself through a localized text key. start calls super.start() first, then registers the actors,
 * then runs init. init is public, so the description registrations can also be run directly.
 */
package com.fr.page.module;

import com.fr.general.Inter;
import com.fr.io.exporter.PDFExporter2;
import com.fr.module.BaseModule;
import com.fr.page.ClippedChartPage;
import com.fr.page.ClippedECPage;
import com.fr.page.PagePainter;
import com.fr.page.PageXmlOperator;
import com.fr.page.ReportPage;
import com.fr.page.SheetPage;
import com.fr.page.SinglePagePrintable;
import com.fr.page.SingleReportCache;
import com.fr.page.generator.PaginateReportPageGenerator;
import com.fr.page.generator.PolyReportPageGenerator;
import com.fr.page.generator.SheetPageGenerator;
import com.fr.page.pageset.ArrayPageSet;
import com.fr.page.pageset.PageSetChain;
import com.fr.page.stable.PaperSetting;
import com.fr.page.stable.ReportPageAttr;
import com.fr.stable.ActorFactory;
import com.fr.stable.ArrayUtils;
import com.fr.stable.NOPBPPageActor;
import com.fr.stable.PageActor;
import com.fr.stable.bridge.StableFactory;
import com.fr.stable.fun.Service;
import com.fr.stable.web.WebletCreator;
import com.fr.web.core.A.PB;
import com.fr.web.core.A.nB;

public class PageModule extends BaseModule {
    @Override
    public void start() {
        super.start();
        // Both page executers in this code look this actor up through
        // ActorFactory.getActor("page").
        ActorFactory.registerActor("page", new PageActor());
        ActorFactory.registerActor("nopage", new NOPBPPageActor());
        init();
    }

    public void init() {
        registerXML4Page();
        registerData4Page();
    }

    private void registerXML4Page() {
        // ReportPageAttr is registered as an instance under its XML tag name, unlike the class
        // registrations in registerData4Page.
        StableFactory.registerXMLDescription("ReportPageAttr", new ReportPageAttr());
    }

    private void registerData4Page() {
        // Each entry maps a lookup name to a class. The names match the simple class names except
        // the last, where "PDFExporter" maps to PDFExporter2.
        StableFactory.registerObDescription("ReportPage", ReportPage.class);
        StableFactory.registerObDescription("PaperSetting", PaperSetting.class);
        StableFactory.registerObDescription("SheetPage", SheetPage.class);
        StableFactory.registerObDescription("PagePainter", PagePainter.class);
        StableFactory.registerObDescription("PageSetChain", PageSetChain.class);
        StableFactory.registerObDescription("PageXmlOperator", PageXmlOperator.class);
        StableFactory.registerObDescription("SinglePagePrintable", SinglePagePrintable.class);
        StableFactory.registerObDescription("SingleReportCache", SingleReportCache.class);
        StableFactory.registerObDescription("ArrayPageSet", ArrayPageSet.class);
        StableFactory.registerObDescription("ClippedECPage", ClippedECPage.class);
        StableFactory.registerObDescription("ClippedChartPage", ClippedChartPage.class);
        StableFactory.registerObDescription("PaginateReportPageGenerator", PaginateReportPageGenerator.class);
        StableFactory.registerObDescription("PolyReportPageGenerator", PolyReportPageGenerator.class);
        StableFactory.registerObDescription("SheetPageGenerator", SheetPageGenerator.class);
        StableFactory.registerObDescription("PDFExporter", PDFExporter2.class);
    }

    @Override
    public Service[] service4Register() {
        // ArrayUtils.addAll keeps the inherited services first and puts the two new ones after
        // them.
        return ArrayUtils.addAll(super.service4Register(), new Service[]{
                new nB(),
                new PB()
        });
    }

    @Override
    public WebletCreator[] webletCreator4Register() {
        // Appending an empty array leaves the result with the same elements as the superclass's
        // list.
        return ArrayUtils.addAll(super.webletCreator4Register(), new WebletCreator[]{});
    }

    @Override
    public String[] getCssFiles4WebClient() {
        // The desktop and mobile clients get the same page stylesheet, appended after the
        // inherited ones.
        return ArrayUtils.addAll(super.getCssFiles4WebClient(), new String[]{
                "/com/fr/page/web/css/page.css"
        });
    }

    @Override
    public String[] getCssFiles4MobileWebClient() {
        return ArrayUtils.addAll(super.getCssFiles4MobileWebClient(), new String[]{
                "/com/fr/page/web/css/page.css"
        });
    }

    @Override
    public String getInterNationalName() {
        // The display name comes from the localized text key "pageModule".
        return Inter.getLocText("pageModule");
    }
}
