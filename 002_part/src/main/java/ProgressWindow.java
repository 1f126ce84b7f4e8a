/*
 * Shows, updates and removes one shared progress window. Every change is queued on the Swing event
 * thread with invokeLater, so the static frame and label are only touched there, and calls take
 * effect in the order they were made. showProgress builds the window on first use and reuses it
 * afterwards; setMessage changes the text only while a window exists; hideProgress disposes the
 * window and clears both fields, so the next showProgress builds a new one.
 */
import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A small window with a running progress bar and one line of message. It needs a display
 * (DISPLAY on X11).
 */
public class ProgressWindow
{
    /**
     * Both fields are null while no window exists, and they are always set and cleared together.
     */
    private static JFrame	frame;
    private static JLabel	label;

    public static void showProgress()
    {
        showProgress("");
    }

    public static void showProgress(final String message)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                if (frame == null)
                {
                    label = new JLabel(message);
                    JProgressBar bar = new JProgressBar();
                    // Indeterminate because the callers report no amount of progress, only a
                    // message.
                    bar.setIndeterminate(true);
                    JPanel panel = new JPanel(new BorderLayout(0, 8));
                    panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
                    panel.add(label, BorderLayout.NORTH);
                    panel.add(bar, BorderLayout.SOUTH);
                    frame = new JFrame();
                    frame.getContentPane().add(panel);
                    frame.setSize(400, 100);
                    frame.setLocationRelativeTo(null);
                }
                label.setText(message);
                frame.setVisible(true);
            }
        });
    }

    public static void setMessage(final String message)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                if (label != null)
                {
                    label.setText(message);
                }
            }
        });
    }

    public static void hideProgress()
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                if (frame != null)
                {
                    frame.dispose();
                    frame = null;
                    label = null;
                }
            }
        });
    }
}
