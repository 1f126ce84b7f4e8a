/*
 * Common base for the server settings models; it adds nothing to AbstractPlatformDataModel.
 */
package com.fr.fs.web.platform.dataModel;

public abstract class ServerDataModel extends AbstractPlatformDataModel{
}
