/*
 * Copies a fixed set of driver jars from the IDE install into the bundled application server's lib
 * directory, all located under the ideHome system property. copyJar first probes the server's
 * admin port, whose number getServerAdminPort reads from install.properties; if the probe succeeds
 * it runs the stop script before copying. A progress window is shown for the whole run, updated
 * per file, and hidden in a finally block. Errors are printed rather than propagated, so the
 * process still exits with status 0.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import java.util.ResourceBundle;

public class PostInstall
{
    private String		ideHome = System.getProperty("ideHome");
    
    public static void main(String [] args)
    {
	PostInstall postInstall = new PostInstall();
	postInstall.copyJar();
	Thread.yield();

        System.exit(0);
    }
    
    /**
     * Instance initializer, so the bundle is loaded when PostInstall is constructed; getBundle
     * throws MissingResourceException if "Bundle" cannot be found, before copyJar runs.
     */
    private ResourceBundle	rb = ResourceBundle.getBundle("Bundle");
    
    private void copyJar()
    {
	boolean		serverRunning;
        String[]        ddJars =
                        {"smbase.jar", "smutil.jar", "smdb2.jar", "smoracle.jar",
                        "sminformix.jar", "smresource.jar", "smsqlserver.jar", "smsybase.jar",
                        "smspy.jar"};
	try
	{
	    // Only this call can raise the IOException caught below, because copyOneFile handles its
	    // own IOExceptions.
	    serverRunning = isServerRunning();
	
	    if (serverRunning)
	    {
		ProgressWindow.showProgress();
		stopServer();
	    } else {
		ProgressWindow.showProgress("");     
	    }

	    
	    // Each copy reports its own failure and returns, so one failed jar does not stop the
	    // remaining nine copies.
	    copyOneFile(ideHome + "/startup/samples/driveradapter.jar", 
			ideHome + "/SunAppServer8/lib/driveradapter.jar");
	    for (int icnt = 0; icnt < ddJars.length; icnt++)
	    {
		copyOneFile(ideHome + "/lib/ext/" + ddJars[icnt], ideHome + "/SunAppServer8/lib/" + ddJars[icnt]);
	    }
	}
	catch (IOException ioexc)
	{
	    System.err.println(ioexc.getLocalizedMessage());
	    ioexc.printStackTrace();
	}
        finally
        {
            ProgressWindow.hideProgress();
        }
    }
    
    private void copyOneFile(String srcFileName, String destFileName)
    {
	try
	{
	    File			srcFile = new File(srcFileName);
	    File			destFile = new File(destFileName);
	    
	    // try to remove it if it is already there
	    try { destFile.delete(); } catch (Exception ee) {}
	    // The message is the localized "Copy_MSG" text plus the source file's base name, e.g.
	    // "<Copy_MSG> smbase.jar".
	    String newmsg = rb.getString("Copy_MSG") + " " + srcFile.getName();
	    ProgressWindow.setMessage (newmsg);
            // slow the messages down for visual feedback
            try
            {
                Thread.sleep(100);
            }
            catch (Exception threadException)
            {
                // do nothing
            }
	    
	    FileCopy.fileCopy(srcFile, destFile);

	}
	catch (IOException ioexc)
	{
	    // The failure is wrapped with both paths and printed but not rethrown, so copyJar
	    // continues with the next file.
	    IOException ee = new IOException("Copy to PE installation failed"
		+ " for file " + srcFileName +  " to " + destFileName 
		+ ".  Reason: " + ioexc.getLocalizedMessage());
	    ee.fillInStackTrace();
	    ee.printStackTrace();
	}
    }

   /** start the Application Server.
     - executes start command for respective operating system
    */
    private void startServer()
    {
        // Picks pe-start.bat when os.name starts with "Windows" and pe-start.sh otherwise; the
        // script lives under ideHome/startup/bin.
        String          suffix = null;
        if (System.getProperty("os.name").startsWith("Windows"))
        {
            suffix = ".bat";
        } else {
           suffix = ".sh";
        }
        String          startScriptPath = ideHome +File.separator+"startup"
                                            + File.separator + "bin" + File.separator + "pe-start";
        try
        {
            RunCommand  runCommand = new RunCommand();
            runCommand.execute(startScriptPath+suffix);
            
            if (runCommand.getReturnStatus() < 0)
            {               
                System.err.println("Error occured while executing - "+startScriptPath+suffix);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

   /** stop the Application Server
     - executes stop command for respective operating system
    */
    private void stopServer()
    {
        String          suffix = null;
        if (System.getProperty("os.name").startsWith("Windows"))
        {
            suffix = ".bat";
        } else {
           suffix = ".sh";
        }
        String          startScriptPath = ideHome +File.separator+"startup"
                                            + File.separator + "bin" + File.separator + "pe-stop";
        try
        {
            RunCommand  runCommand = new RunCommand();
            runCommand.execute(startScriptPath+suffix);
            
            // A negative return status is shown in the progress window rather than stopping the
            // install; copying proceeds either way.
            if (runCommand.getReturnStatus() < 0)
            {               
                ProgressWindow.setMessage("Error occured while executing - "+startScriptPath+suffix);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
    Test whether or not the Application Server is running.
    @return boolean - <CODE>true</CODE> if the server's admin port
    on localhost answers an HTTP connection.
    */
    private boolean isServerRunning ()
    throws IOException
    {
        URL				testURL = null;
        boolean				status = false;

        // Any failure, including a malformed URL built from a bad adminPort value, is rethrown as
        // an IOException carrying the original exception's text.
        try
        {
            // can we connect to the server?
            String httpPort = getServerAdminPort();
            testURL = new URL("http://localhost:"+httpPort);
            // With 10 attempts and a 100 ms pause between failed ones, the probe waits about 0.9 s
            // at most before deciding the server is down.
            status = testConnection(testURL, 10);
        }
        catch (Exception e)
        {
            throw new IOException (e.toString());
        }
        return status;
    }
        
    private boolean testConnection(URL testURL, int timeout)
    {
        boolean status = false;
        // Succeeds on the first attempt whose stream opens; a timeout of 0 skips the loop and
        // returns false.
        for (int i=0; i<timeout; i++)
        {
            try
            {
                testURL.openConnection();
                testURL.openStream().close();
                status = true;
                break;
            }
            catch (Exception e)
            {
                // No sleep after the last failed attempt, so a failing probe returns immediately
                // once the attempts are exhausted.
                if (i < timeout-1)
                {
                    try { Thread.sleep(100); } catch (Exception threadException) {}
                    continue;
                }
                status = false;
            }
        }
        return status;
    }
     
    private String getServerAdminPort()
    {
        String httpPort;

        String installPropsPath = ideHome + "/system/install.properties";
        File installPropsFile = new File(installPropsPath);

        // Falls back to port 14848 in three cases: the file is missing, it has no adminPort key,
        // or loading it fails.
        if (installPropsFile.exists() == true)
        {
            try
            {
                Properties installProps = new Properties();
                FileInputStream installPropsIn = new FileInputStream(installPropsFile);
                try
                {
                    installProps.load(installPropsIn);
                }
                finally
                {
                    // Closed in finally so the stream is released even if load throws.
                    installPropsIn.close();
                }

                String asAdminPort = installProps.getProperty("adminPort");

                if (asAdminPort == null)
                {
                    httpPort = "14848";
                }
                else
                {
                    httpPort = asAdminPort;
                }
            }
            catch (IOException exc)
            {     
                exc.printStackTrace();
                httpPort = "14848";
            }
        }
        else
        {
            httpPort = "14848";
        }
        return httpPort;
    }

}
