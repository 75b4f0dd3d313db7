package oracle.iam.platform.canonic.event;

import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;

import oracle.iam.platform.utils.SuperEventListenerObject;
import oracle.iam.platform.utils.io.XmlPrintWriter;

////////////////////////////////////////////////////////////////////////////////
// CanonicEventLogger
// ~~~~~~~~~~~~~~~~~~
/**
 ** A {@link CanonicEventListener} that logs all {@link CanonicEvent}s it
 ** receives in an XML format to a file.
 ** <p>
 ** To stop logging the owning caller must invoke {@link #close()}.
 */
public class CanonicEventLogger<E extends CanonicEvent> extends SuperEventListenerObject<E> implements CanonicEventListener<E> {

  // the xml outpt stream to write the events to
  private final XmlPrintWriter log;

  ////////////////////////////////////////////////////////////////////////////
  // Constructor
  ///////////////

  /**
   ** Creates a {@link CanonicEventLogger} which creates a log file that will
   ** record the {@link CanonicEvent}s in an XML format.
   **
   ** @param  fileName          the name of the log file to write the XML
   **                           stream to.
   **                           <br>
   **                           Allowed object is {@link String}.
   **
   ** @throws NullPointerException when one of the parameters are
   **                              <code>null</code>.
   */
  public CanonicEventLogger(final String fileName) {
    // ensure inheritance
    super();

    // prevent bogus input
    if (fileName == null) {
      // Rejected before any file is touched, so a null name fails with the argument named rather
      // than later inside the file writer.
      throw new NullPointerException("fileName");
    }

    try {
      // FileWriter replaces any existing file of that name; the writer stays open until close() is
      // called by the owner.
      this.log = new XmlPrintWriter(new FileWriter(fileName));
    } catch (IOException ioe) {
      __.LOGGER.log(Level.SEVERE, "cannot initalize canonic event logger", ioe);
      // The failure is logged at SEVERE and rethrown unchecked, so no logger is ever built without
      // an open writer.
      throw new RuntimeException(ioe);
    }
  }

  ////////////////////////////////////////////////////////////////////////////
  // Method Overrides from super types
  /////////////////////////////////////

  /**
   ** Logs the specified {@link CanonicEvent} in the XML persistence backend.
   **
   ** @see    CanonicEventListener#receiveEvent(CanonicEvent)
   */
  @Override
  public void receiveEvent(final E event) {
    this.log.xprint(event);
    // Flushing after each event keeps the file current even if close() is never reached, at the
    // cost of a write per event.
    this.log.flush();
  }

  ////////////////////////////////////////////////////////////////////////////
  // Method defined in this interface
  ////////////////////////////////////

  /**
   ** Shutdown logging of {@link CanonicEvent}s.
   */
  public void close() {
    this.log.close();
  }
}
