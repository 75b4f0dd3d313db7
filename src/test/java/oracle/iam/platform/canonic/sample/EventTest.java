/*
 * Registers listeners of each kind on an Agency and checks the configuration and translation
 * events they receive through start, re-translation, re-configuration and finalization. Counter
 * tallies configuration events per trigger, while a failing listener, a list of translation events
 * and a CanonicEventLogger writing XML to a temporary file run beside it. A handler on the event
 * package's logger collects the log records, so the test can check that the failing listener is
 * logged while the others still count.
 */
package oracle.iam.platform.canonic.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import oracle.iam.platform.canonic.agentry.Agency;
import oracle.iam.platform.canonic.agentry.Agent;
import oracle.iam.platform.canonic.event.CanonicEvent;
import oracle.iam.platform.canonic.event.CanonicEventListener;
import oracle.iam.platform.canonic.event.CanonicEventLogger;
import oracle.iam.platform.canonic.event.ConfigurationEvent;
import oracle.iam.platform.canonic.event.ConfigurationEvent.Trigger;
import oracle.iam.platform.canonic.event.TranslationEvent;
import oracle.iam.platform.canonic.model.Operator;

import org.junit.Test;

/** Listeners registered on the Agency receive the configuration and translation events. */
public class EventTest {

  static class Counter implements CanonicEventListener<ConfigurationEvent> {
    /**
     * An EnumMap keyed by trigger; a trigger never received has no entry, so get returns null
     * rather than zero.
     */
    final Map<Trigger, Integer> counts = new EnumMap<Trigger, Integer>(Trigger.class);

    @Override
    public void receiveEvent(final ConfigurationEvent event) {
      // merge starts a trigger at 1 and adds 1 for each later event.
      counts.merge(event.getTrigger(), 1, Integer::sum);
    }
  }

  @Test
  public void listenersReceiveTheEventsOfTheAgency() throws Exception {
    final List<LogRecord> records = new ArrayList<LogRecord>();
    final Handler handler = new Handler() {
      @Override public void publish(final LogRecord record) { records.add(record); }
      @Override public void flush() { }
      @Override public void close() { }
    };
    // Added before the agency starts, so records from every phase are captured; it is removed at
    // the end because loggers are shared across the whole JVM.
    Logger.getLogger("oracle.iam.platform.canonic.event").addHandler(handler);
    final File file = Files.createTempFile("events", ".xml").toFile();
    final CanonicEventLogger<CanonicEvent> log = new CanonicEventLogger<CanonicEvent>(file.getPath());
    final Counter counter = new Counter();
    final List<TranslationEvent> translations = new ArrayList<TranslationEvent>();

    final Agency agency = new Agency(Locale.ENGLISH, TimeZone.getTimeZone("UTC"));
    agency.setResources(AgencyTest.RESOURCES);
    // Registered first and always throws; the counter still reaches its totals below, so the
    // failure is logged and later listeners still receive the event.
    agency.addListener(ConfigurationEvent.class, event -> { throw new IllegalStateException("failing listener"); });
    agency.addListener(ConfigurationEvent.class, counter);
    agency.addListener(TranslationEvent.class, translations::add);
    // Added without an event class; the XML file later holds both configuration and translation
    // events.
    agency.addListener(log);
    agency.initialize();
    agency.configure();
    agency.operate(new Operator());
    // 2 agent types, and the 12 objects of SampleAgent.xml
    assertEquals(Integer.valueOf(14), counter.counts.get(Trigger.INCLUDE));

    final Agent sample = agency.getAgent("SAMPLE");
    // configure on an agent that already holds its 12 objects fires REPLACE for each of them, not
    // INCLUDE.
    sample.translate();
    sample.configure();
    assertEquals(Integer.valueOf(12), counter.counts.get(Trigger.REPLACE));
    // Translation events arrive in call order: the agent's first, then the agency's.
    agency.translate();
    assertEquals(2, translations.size());
    assertEquals(sample, translations.get(0).getSource());
    assertEquals(agency, translations.get(1).getSource());
    agency.finalize();
    // Finalizing excludes as many objects as were included: 2 agent types plus 12.
    assertEquals(Integer.valueOf(14), counter.counts.get(Trigger.EXCLUDE));
    // Closed before reading, so all events are written to the file.
    log.close();
    Logger.getLogger("oracle.iam.platform.canonic.event").removeHandler(handler);

    final String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
    assertTrue(xml.contains("<Trigger>INCLUDE</Trigger>"));
    assertTrue(xml.contains("<Id>LOGIN</Id>"));
    assertTrue(xml.contains("<TranslationEvent>"));
    // 40 records come from the event package's logger; the first is the failing listener's report.
    assertEquals(40, records.size());
    assertEquals("A listener failed while receiving an event.", new SimpleFormatter().formatMessage(records.get(0)));
  }
}
