/*
 * Checks how the configuration is translated per locale: a French agent's operation types and
 * attributes, two agencies of different locales side by side, custom resources merged over
 * connector resources under the XL.HomeDir folder, and the texts of enums. Each test assigns the
 * agency field, which tearDown finalizes and clears together with XL.HomeDir, so later tests do
 * not read the temporary bundles. names maps each configured object's id to its translated name.
 */
package oracle.iam.platform.canonic.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.iam.platform.canonic.agentry.Agency;
import oracle.iam.platform.canonic.agentry.Agent;
import oracle.iam.platform.canonic.base.DataType;
import oracle.iam.platform.canonic.model.Attribute;
import oracle.iam.platform.canonic.model.Comparator;
import oracle.iam.platform.canonic.model.OperationType;

import org.junit.After;
import org.junit.Test;

/** The translation of the configuration, and the texts of the enums. */
public class TranslationTest {

  private Agency agency;

  @After
  public void tearDown() {
    agency.finalize();
    Agency.rid();
    System.clearProperty("XL.HomeDir");
  }

  /**
   * Only Attribute and OperationType are handled; any other configured class fails the cast to
   * OperationType.
   */
  static <C> Map<String, String> names(final Agent agent, final Class<C> clazz) {
    final Map<String, String> names = new HashMap<String, String>();
    for (final Object configured : agent.getConfigured(clazz))
      names.put(((oracle.iam.platform.canonic.base.Canonic)configured).getId(),
                (configured instanceof Attribute) ? ((Attribute)configured).getName() : ((OperationType)configured).getName());
    return names;
  }

  @Test
  public void agentTranslatesWithItsBundlesForTheLocale() {
    agency = AgencyTest.start(Locale.FRENCH);
    final Agent agent = agency.getAgent("SAMPLE");
    // operation types are translated as they are configured
    final Map<String, String> types = names(agent, OperationType.class);
    assertEquals("Cr\u00e9er", types.get("CREATE"));

    agent.translate();
    final Map<String, String> attributes = names(agent, Attribute.class);
    // LOGIN gets its French text, EMAIL a label text and PHONE the text Phone; the key
    // Attribute[PHONE].name appears among the agent's translation keys.
    assertEquals("Identifiant", attributes.get("LOGIN"));
    assertEquals("Label e-mail", attributes.get("EMAIL"));
    assertEquals("Phone", attributes.get("PHONE"));
    assertTrue(agent.getTransKeys().contains("Attribute[PHONE].name"));
  }

  @Test
  public void agenciesOfTwoLocalesEachKeepTheirOwnTranslation() {
    // The English agency stays alive while the French one starts, so each must keep its own names;
    // the test finalizes english itself.
    final Agency english = AgencyTest.start(Locale.ENGLISH);
    agency = AgencyTest.start(Locale.FRENCH);
    assertEquals(Locale.FRENCH, agency.getTranslation().getLocale());
    assertEquals("Agent exemple", agency.getAgent("SAMPLE").getAgentType().getName());
    assertEquals("Sample agent", english.getAgent("SAMPLE").getAgentType().getName());
    english.finalize();
  }

  @Test
  public void agencyMergesCustomOverConnectorResources() throws IOException {
    // A new temporary home holds one connector bundle and one custom bundle, both English, and
    // both define Shared.key.
    final File home = Files.createTempDirectory("xlhome").toFile();
    write(new File(home, "connectorResources/Connector_en.properties"),
          "Connector.key=connector\nShared.key=connector\n");
    write(new File(home, "customResources/customResources_en.properties"),
          "Shared.key=custom\nSAMPLE.OperationType[DELETE].name=Remove\n");
    System.setProperty("XL.HomeDir", home.getPath());
    agency = AgencyTest.start(Locale.ENGLISH);

    assertEquals("connector", agency.getTranslation().getString("Connector.key"));
    // The custom value wins for the shared key, and a custom key prefixed with the agent id SAMPLE
    // renames the DELETE operation type, while the agent type keeps its packaged name.
    assertEquals("custom", agency.getTranslation().getString("Shared.key"));
    assertEquals("Sample agent", agency.getAgent("SAMPLE").getAgentType().getName());
    assertEquals("Remove", names(agency.getAgent("SAMPLE"), OperationType.class).get("DELETE"));
  }

  private static void write(final File file, final String text) throws IOException {
    // Creates the parent folders, as each bundle sits in a subfolder of the new home.
    file.getParentFile().mkdirs();
    try (FileWriter out = new FileWriter(file)) {
      out.write(text);
    }
  }

  @Test
  public void enumsGiveTheirTexts() {
    // The agency is started before the enum texts are read in English.
    agency = AgencyTest.start(Locale.ENGLISH);
    assertEquals("Text", DataType.TEXT.getText(Locale.ENGLISH));
    assertEquals("Contains", Comparator.CONTAINS.getText(Locale.ENGLISH));
  }
}
