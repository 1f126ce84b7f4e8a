public class RunCommand
{
    private int		returnStatus = 0;

    /**
     * Runs the program at command (a path, spaces allowed) with this process's output, and waits
     * for it to end. The return status is its exit code, or -1 when it could not be run.
     */
    public void execute(String command)
    {
        try
        {
            Process process = new ProcessBuilder(command).inheritIO().start();
            returnStatus = process.waitFor();
        }
        catch (Exception e)
        {
            System.err.println(e.getLocalizedMessage());
            returnStatus = -1;
        }
    }

    public int getReturnStatus()
    {
        return returnStatus;
    }
}
