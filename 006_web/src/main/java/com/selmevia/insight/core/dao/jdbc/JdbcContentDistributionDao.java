/*
 * Holds the settings for writing content distributions. These are an output directory, a
 * compression flag, a media search DAO, a Lucene connector factory and a search index directory,
 * each reachable through a getter and setter. The class has no behaviour beyond these accessors
 * and its inherited base methods.
 */
package com.selmevia.insight.core.dao.jdbc;

import com.selmevia.insight.core.dao.MediaSearchDao;
import com.selmevia.insight.core.lucene.LuceneConnectorFactory;

/** Writes content distributions (media records and their search index) to a directory. */
public class JdbcContentDistributionDao extends JdbcBaseDao {
    private String contentDistributionDirectoy;
    private boolean useCompression;
    /**
     * Only stored and returned here; no method of this class calls it or the connector factory.
     */
    private MediaSearchDao mediaSearchDao;
    private LuceneConnectorFactory luceneConnectorFactory;
    private String mediaSearchIndexDirectory;

    public String getContentDistributionDirectoy() { return contentDistributionDirectoy; }
    public void setContentDistributionDirectoy(String contentDistributionDirectoy) { this.contentDistributionDirectoy = contentDistributionDirectoy; }
    public boolean isUseCompression() { return useCompression; }
    public void setUseCompression(boolean useCompression) { this.useCompression = useCompression; }
    public MediaSearchDao getMediaSearchDao() { return mediaSearchDao; }
    public void setMediaSearchDao(MediaSearchDao mediaSearchDao) { this.mediaSearchDao = mediaSearchDao; }
    public LuceneConnectorFactory getLuceneConnectorFactory() { return luceneConnectorFactory; }
    public void setLuceneConnectorFactory(LuceneConnectorFactory luceneConnectorFactory) { this.luceneConnectorFactory = luceneConnectorFactory; }
    public String getMediaSearchIndexDirectory() { return mediaSearchIndexDirectory; }
    public void setMediaSearchIndexDirectory(String mediaSearchIndexDirectory) { this.mediaSearchIndexDirectory = mediaSearchIndexDirectory; }
}
