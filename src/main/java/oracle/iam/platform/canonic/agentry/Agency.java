package oracle.iam.platform.canonic.agentry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;

import oracle.iam.platform.canonic.base.Styleable;
import oracle.iam.platform.canonic.event.CanonicEvent;
import oracle.iam.platform.canonic.event.CanonicEventListener;
import oracle.iam.platform.canonic.event.CanonicEventSupport;
import oracle.iam.platform.canonic.event.ConfigurationEvent;
import oracle.iam.platform.canonic.event.TranslationEvent;
import oracle.iam.platform.canonic.model.OperationType;
import oracle.iam.platform.canonic.model.Operator;
import oracle.iam.platform.canonic.resources.LRB;
import oracle.iam.platform.canonic.utils.AgentConfigHolder;
import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.canonic.utils.Configuration;
import oracle.iam.platform.canonic.utils.Configurator;
import oracle.iam.platform.canonic.utils.Visitors;
import oracle.iam.platform.utils.Css;
import oracle.iam.platform.utils.SuperObject;
import oracle.iam.platform.utils.SuperResourceBundle;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.notary.CollectionNotary;
import oracle.iam.platform.utils.notary.ListAdapter;
import oracle.iam.platform.utils.notary.ListNotary;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.css.CSSValue;

/**
 * The <code>Agency</code> defines the configuration container type within the
 * Canonic.
 * <br/><br/>
 * Provides configuration of {@linkplain AgentType} and creation of {@linkplain Agent}.
 * The configuration definitions are defined within the XML file located at the Agency
 * class package with name Agency. If other resources should be used, the setter
 * should be called before the initialization process:<br/>
 * {@linkplain #setResources(java.lang.String)}<br/>
 */
public final class Agency extends SuperObject implements Configurator {

/**
 * The "FACES" agent type.
 */
public static final String CONSOLE_TYPE_FACES = "FACES";

/**
 * The name of localization property for current agency in session.
 */
public static final String CURRENT_AGENCY_IN_SESSION = "CANONIC_AGENCY_IN_SESSION";

/**
 * The default locale.
 */
public static Locale DEFAULT_LOCALE = Locale.getDefault();

/**
 * The default timezone.
 */
public static TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

/**
 * The default collator.
 */
public static final Collator DEFAULT_COLLATOR = Collator.getInstance();

/**
 * The default resources: the system property named after the package of Agency with
 * ".resources" appended, or that name itself.
 */
public static String DEFAULT_RESOURCES = System.getProperty(Agency.class.getPackage().getName() + ".resources",
                                                            Agency.class.getPackage().getName() + ".resources");

/**
 * The current storage for agency.
 */
private static ThreadLocal<Agency> currentAgency = new ThreadLocal<Agency>();

/**
 * Explicitly set current agency.
 *
 * @param agency the agency to be current.
 */
public static final void set(Agency agency) {

    currentAgency.set(agency);
}

/**
 * Explicitly set current agency.
 *
 * @param agency the agency to be current.
 */
public static final void set(Agency agency, String resources, Locale locale, TimeZone timeZone) {

    // These defaults are static, so they change for every thread and every agency built
    // afterwards, not just the current thread.
    DEFAULT_TIME_ZONE = timeZone;
    DEFAULT_LOCALE = locale;
    DEFAULT_RESOURCES = resources;
    currentAgency.set(agency);
}

/**
 * Explicitly rid current agency.
 */
public static final void rid() {

    // After removal, the next get() on this thread builds a new agency.
    currentAgency.remove();
}

/**
 * Obtains and returns the current agency. If there is no agency in current thread,
 * new one is created with default resources, default locale and default time zone.
 *
 * @return the current agency. 
 */
public static final Agency get() {

    Agency agency = currentAgency.get();

    // No current agency means one is built with the defaults and an empty operator id. Its
    // constructor makes it current, so one thread gets one agency until rid() or set() is called.
    if (agency == null) agency = produceAgency(DEFAULT_RESOURCES, DEFAULT_LOCALE, DEFAULT_TIME_ZONE, "", "", null);

    return agency;
}

/**
 * Capsulates creation of Agency instance.
 *
 * @param agencyResource the agent resource name.
 * @param locale The locale
 * @param timeZone the time zone.
 * @param operatorId the operator ID.
 * @param operatorName the operator name.
 * @param configurationListener the configuration listener.
 */
private static Agency produceAgency(String agencyResource, Locale locale, TimeZone timeZone,
                                    String operatorId, String operatorName,
                                    CanonicEventListener<ConfigurationEvent> configurationListener) {

    // Unlike the constructor, this rejects a null or empty resource name, a null locale and a null
    // time zone.
    if ((agencyResource == null) || agencyResource.equals("")) throw new NullPointerException("agencyResource");
    if (locale == null) throw new NullPointerException("locale");
    if (timeZone == null) throw new NullPointerException("timezone");

    __.LOGGER.log(Level.FINEST, "agencyResource: " + agencyResource);
    __.LOGGER.log(Level.FINEST, "operatorId: " + operatorId);
    __.LOGGER.log(Level.FINEST, "operatorName: " + operatorName);

    Agency canonicAgency = new Agency(locale, timeZone);
    if (configurationListener != null)
        canonicAgency.addListener(ConfigurationEvent.class, configurationListener);
    Operator operator = new Operator();
    operator.setId(operatorId);

    // Order matters. initialize() reads getResources(), configure() needs the loaded configuration
    // and translation, and operate() needs the agent types that configure() included.
    canonicAgency.setResources(agencyResource);
    canonicAgency.initialize();
    canonicAgency.configure();
    canonicAgency.operate(operator);

    return canonicAgency;
}

/**
 * Default build. Calls {@linkplain #Agency(Locale, TimeZone)} with
 * {@linkplain #DEFAULT_LOCALE} and {@linkplain #DEFAULT_TIME_ZONE}.
 *
 * @see #initialize()
 */
public Agency() {

    this(DEFAULT_LOCALE, DEFAULT_TIME_ZONE);
}

/**
 * Builds the agency. {@linkplain #initialize()} must be called afterwards.
 *
 * @param locale the locale.
 * @param timeZone the time zone.
 * @see #initialize()
 */
public Agency(Locale locale, TimeZone timeZone) {

    // A null locale or time zone falls back to the static defaults rather than failing.
    if (locale == null) locale = DEFAULT_LOCALE;
    if (timeZone == null) timeZone = DEFAULT_TIME_ZONE;

    // The first agency built on a thread registers itself as that thread's current agency, and
    // later ones do not replace it. Through this, get() below keeps returning the agency it
    // produced on the first call.
    if (currentAgency.get() == null) set(this);

    String property = getClass().getPackage().getName() + ".resources";
    String resources = System.getProperty(property);
    if (resources == null) resources = property;
    // DEFAULT_RESOURCES is null only after set(..., null, ...). It is then refilled from the
    // system property "<package>.resources", or from that name itself.
    if (Agency.DEFAULT_RESOURCES == null) Agency.DEFAULT_RESOURCES = resources;
    this.locale = locale;
    this.timeZone = timeZone;
    this.collator = Collator.getInstance(locale);
    this.canonicEventSupport = new CanonicEventSupport();
    CONFIGURATION = new Configuration(this);
}

/**
 * Initialize the agency. Must be called.
 *
 * @see #setResources(java.lang.String)
 */
public void initialize() {

    // Translation loads before configuration because configure() translates each configurable as
    // it is included. Connector and custom properties are merged into the translation after the
    // base bundle, custom last.
    loadTranslation();
    loadConfiguration();
    loadStyleSheet();
    loadConnectorTranslation();
    loadCustomTranslation();
}

/**
 * Finalizes the content. The 'agents' are cleared and the 'configuration' is excluded one-by-one in the reverse order
 * in which it was included.
 *
 * @see #exclude(oracle.iam.platform.canonic.utils.Configurable)
 */
@Override
public void finalize() {

    AGENTS.clear();
    List<Configurable> configurables = CONFIGURATION.getConfigured();
    if (configurables != null) {

        // Configurables are excluded in the reverse of their inclusion order, each one sending an
        // EXCLUDE event.
        Collections.reverse(configurables);
        for (Configurable configurable : configurables) exclude(configurable);
    }

    // The null check comes first so that get() cannot produce a fresh agency while this one is
    // being finalized. The thread's current agency is cleared only when it is this instance.
    if ((currentAgency.get() != null) && (get() == this)) set(null);

    try {
        super.finalize();

    } catch (Throwable t) {
        __.LOGGER.log(Level.SEVERE, "IAM-0091001", t);
    }
}

@Override
public String toString() {
    return Bean.toString(this, xname, "locale", "timeZone");
}

/**
 * The locale.
 */
private final Locale locale;

/**
 * Returns the locale.
 *
 * @return the locale.
 */
public final Locale getLocale() {

    if (locale == null) return DEFAULT_LOCALE;
    return locale;
}

/**
 * The timezone.
 */
private final TimeZone timeZone;

/**
 * Returns the time zone.
 *
 * @return the time zone.
 */
public final TimeZone getTimeZone() {

    if (timeZone == null) return DEFAULT_TIME_ZONE;
    return timeZone;
}

// actually set in constructor
private final Collator collator;
public final Collator getCollator() {
    if (collator == null) return DEFAULT_COLLATOR;
    return collator;
}

/**
 * The resource bundle base name.
 */
private String resources;

/**
 * Sets the resources. Must be called before {@linkplain #initialize() }
 * 
 * @param resources the resources bundles.
 */
public void setResources(String resources) {

    this.resources = resources;
}

/**
 * Rids the resources.
 */
public void ridResources() {

    resources = null;
}

/**
 * Returns the resources.
 *
 * @return the resources.
 */
public String getResources() {

    // Without explicit resources, the static default applies, as it stands at the time of the
    // call.
    if (resources == null) return Agency.DEFAULT_RESOURCES;
    return resources;
}

/**
 * The locale translation resource bundle.
 */
private SuperResourceBundle translation;

@SuppressWarnings("OverridableMethodCallInConstructor")
private void loadTranslation() {

    String resources = getResources();

    // Example: resources "pkg.res" gives "/pkg/res/" + xname + ".properties". If that file is
    // absent, no base bundle is loaded.
    URL url = getClass().getResource('/' + resources.replace('.', '/') + '/' + xname + ".properties");
    if (url == null) return;
    SuperResourceBundle sRsrcBundle = null;

    try {
        // The cache key joins the file path and the locale, so each locale keeps its own bundle.
        // Example: path "/x/Agency.properties" with locale fr_FR gives
        // "/x/Agency.properties_fr_FR".
        String fileId = url.getFile() + '_' + getLocale();
        sRsrcBundle = (SuperResourceBundle) AgentConfigHolder.getConfiguration(fileId);
        if (sRsrcBundle == null) {
            synchronized (this) {
                // The cache is read again under the lock, so a bundle another caller stored
                // meanwhile is reused rather than loaded twice.
                sRsrcBundle = (SuperResourceBundle) AgentConfigHolder.getConfiguration(fileId);
                if (sRsrcBundle == null) {
                    __.LOGGER.log(Level.INFO, "IAM-0091100", url);
                    sRsrcBundle = new SuperResourceBundle(resources + "." + xname, getLocale(), getTimeZone());
                    AgentConfigHolder.setConfiguration(fileId, sRsrcBundle);
                }
                setTranslation(sRsrcBundle);
            }
        }
        else {
            __.LOGGER.log(Level.INFO, "IAM-0091100", " Cached data. SuperResourceBundle");
            setTranslation(sRsrcBundle);
        }

    } catch (Exception e) {
        __.LOGGER.log(Level.SEVERE, "IAM-0091101", e);
        // A failure to build the bundle aborts initialization with an unchecked exception.
        throw new RuntimeException(LRB.DEFAULT.getString("IAM-0091103"), e);
    }
}

@SuppressWarnings("OverridableMethodCallInConstructor")
private void loadCustomTranslation() {

    // we have to add here custom translatons
    String xlhome = System.getProperty("XL.HomeDir");
    String msFileSep = System.getProperty("file.separator");
    File f = null;
    Properties props = null;

    try {
        // The language-only file is tried first, then language plus country. Example: locale fr_CA
        // looks for customResources_fr.properties, then customResources_fr_CA.properties.
        String baseName = xlhome + msFileSep + "customResources" + msFileSep + "customResources_" + getLocale().getLanguage() + ".properties";
        f = new File(baseName);

        if (!f.exists())
            f = new File(xlhome + msFileSep + "customResources" + msFileSep + "customResources_" + getLocale().getLanguage() + "_" + getLocale().getCountry() + ".properties");

        if (f.exists()) {
            // Cached under the bare file name, not the full path.
            String fileId = f.getName();
            props = (Properties) AgentConfigHolder.getConfiguration(fileId);

            if (props == null) {
                synchronized (this) {
                    props = (Properties) AgentConfigHolder.getConfiguration(fileId);
                    if (props == null) {
                        FileInputStream input = null;
                        props = new Properties();
                        try {
                            __.LOGGER.log(Level.INFO, "IAM-0091100", f.getName());
                            input = new FileInputStream(f);
                            props.load(input);
                            AgentConfigHolder.setConfiguration(fileId, props);

                        } catch (Exception e) {
                            throw e;
                        } finally {
                            if (input != null)
                                input.close();
                        }
                    }
                    else
                        __.LOGGER.log(Level.INFO, "IAM-0091100", "Cached data. Agency - loadCustomTranslation - " + fileId);
                }
            }
            else
                __.LOGGER.log(Level.INFO, "IAM-0091100", "Cached data. Agency - loadCustomTranslation - " + fileId);
        }

    } catch (Exception e) {
        // Custom translations are optional. Any failure is only logged, and initialization goes
        // on.
        __.LOGGER.log(Level.WARNING, "IAM-0091106", e);
    }

    if (props != null) {
        // With no base bundle loaded, an empty bundle is created to hold these entries.
        if (getTranslation() == null) {
            translation = new SuperResourceBundle();
            translation.putAll(props);
        }
        else
            translation.putAll(props);
    }
}


/**
 * This method will read all the connector properties files from the folder $XL.HOMEDIR/connectorResources
 * and add those to the translation hash
 */
@SuppressWarnings("OverridableMethodCallInConstructor")
private void loadConnectorTranslation() {
    // we have to add here custom translatons
    String xlhome = System.getProperty("XL.HomeDir");
    String msFileSep = System.getProperty("file.separator");
    File f = null;
    File dir = null;
    dir = new File(xlhome + msFileSep + "connectorResources");


    if (dir != null && dir.exists()) {
        String[] fResourceFiles = dir.list();

        // File.list() returns null when the path is not a readable directory.
        if (fResourceFiles == null)
            return;
        int underScoreLocation = 0;

        __.LOGGER.log(Level.INFO, "Agency - loadConectorTranslation - Number of Resource Files : " + fResourceFiles.length);
        for (int i = 0; i < fResourceFiles.length; i++) {

            Properties props = null;
            // The bundle name is the file name up to the first underscore, or else up to
            // ".properties". For example, "foo_fr.properties" and "foo.properties" both give
            // "foo", and "readme.txt" is logged and skipped. Every variant file of one bundle
            // resolves to the same target file again.
            underScoreLocation = fResourceFiles[i].indexOf("_");

            if (underScoreLocation == -1)
                underScoreLocation = fResourceFiles[i].indexOf(".properties");

            if (underScoreLocation == -1) {
                // Log a message here
                // Continue to next iteration.
                __.LOGGER.log(Level.WARNING, "IAM-0091108", fResourceFiles[i]);
            }
            else {

                String bundleName = fResourceFiles[i].substring(0, underScoreLocation);

                // Lookup order is agency locale language_country, then language, then the server
                // default locale in the same two forms, then the bundle with no suffix.
                if (getLocale().getCountry().equals("")) {
                    f = new File(xlhome + msFileSep + "connectorResources" + msFileSep + bundleName + "_" + getLocale().getLanguage() + ".properties");

                }
                else {
                    f = new File(xlhome + msFileSep + "connectorResources" + msFileSep + bundleName + "_" + getLocale().getLanguage() + "_" + getLocale().getCountry() + ".properties");
                    if (!f.exists())
                        f = new File(xlhome + msFileSep + "connectorResources" + msFileSep + bundleName + "_" + getLocale().getLanguage() + ".properties");
                }

                if (!f.exists()) {
                    // Try to Load the property file from the Server Locale
                    Locale serverLocale = Locale.getDefault();


                    if (serverLocale.getCountry().equals("")) {
                        f = new File(xlhome + msFileSep + "connectorResources" + msFileSep + bundleName + "_" + serverLocale.getLanguage() + ".properties");

                    }
                    else {
                        f = new File(xlhome + msFileSep + "connectorResources" + msFileSep + bundleName + "_" + serverLocale.getLanguage() + "_" + serverLocale.getCountry() + ".properties");
                        if (!f.exists())
                            f = new File(xlhome + msFileSep + "connectorResources" + msFileSep + bundleName + "_" + serverLocale.getLanguage() + ".properties");
                    }


                    if (!f.exists()) {
                        // If not available, fall back to the bundle without locale suffix
                        f = new File(xlhome + msFileSep + "connectorResources" + msFileSep + bundleName + ".properties");
                    }


                }


                try {
                    // Cached under the bare file name, so files with the same name share one
                    // entry.
                    String fileId = f.getName();
                    props = (Properties) AgentConfigHolder.getConfiguration(fileId);
                    if (props == null) {
                        synchronized (this) {
                            FileInputStream input = null;
                            try {
                                props = (Properties) AgentConfigHolder.getConfiguration(fileId);
                                if (props == null) {
                                    __.LOGGER.log(Level.INFO, "loading connector translation from : " + fileId);
                                    props = new Properties();
                                    input = new FileInputStream(f);
                                    props.load(input);
                                    AgentConfigHolder.setConfiguration(fileId, props);
                                }
                                else
                                    __.LOGGER.log(Level.INFO, "loading connector translation from Cached Data. Agency - loadConectorTranslation");

                            } finally {
                                if (input != null)
                                    input.close();
                            }
                        }
                    }
                    else
                        __.LOGGER.log(Level.INFO, "loading connector translation from Cached Data. Agency - loadConectorTranslation");
                } catch (FileNotFoundException e) {

                    // A target that still does not exist ends here. It is logged, and the loop
                    // goes on to the next file.
                    __.LOGGER.log(Level.WARNING, "IAM-0091109", fResourceFiles[i]);
                } catch (IOException e) {
                    __.LOGGER.log(Level.WARNING, "IAM-0091110", fResourceFiles[i]);
                }
                if (props != null) {
                    if (getTranslation() == null) {
                        translation = new SuperResourceBundle();
                        translation.putAll(props);
                    }
                    else
                        translation.putAll(props);
                }
            }
        }
    }
    else
        __.LOGGER.log(Level.WARNING, "IAM-0091107");
}

/**
 * Sets the translation object. The {@linkplain #translate()}
 * must be called to perform the translation.
 *
 * @param translation the translation object.
 * @see #translate()
 */
public void setTranslation(SuperResourceBundle translation) {

    this.translation = translation;
}

/**
 * Rids the translation object. The {@linkplain #translate()} must be called to perform
 * the translation.
 *
 * @see #translate()
 */
public void ridTranslation() {

    this.translation = null;
}

/**
 * Return the translation object.
 *
 * @return the translation object.
 */
public SuperResourceBundle getTranslation() {

    return translation;
}

/**
 * Returns keys of all translation texts within this agency.
 *
 * @return the translation keys.
 * @see #addTransKeys(java.util.Set)
 * @see #translate()
 */
public Set<String> getTransKeys() {

    return Visitors.getTransKeys(CONFIGURATION);
}

/**
 * Sets the translation keys. The {@linkplain #translate()}
 * method must be called to perform the translation (i.e. apply the keys to
 * configured components).
 *
 * @param keys the key set.
 * @see #translate()
 */
public void addTransKeys(Set<String> keys) {

    Visitors.addTransKeys(CONFIGURATION, keys);
}

/**
 * Performs translation using the current translation bundle and translation
 * keys (applied by {@linkplain #addTransKeys(java.util.Set)} method).
 *
 * @see #ridTranslation()
 * @see #addTransKeys(java.util.Set)
 */
public void translate() {

    Visitors.translate(CONFIGURATION, getTranslation());
    sendEvent(new TranslationEvent(this));
}

/**
 * The resources URI.
 */
private String resourcesURI;

private String getResourcesURI() {

    // Computed once and then kept. Calling setResources after the first loadConfiguration does not
    // change the XML location. Example: resources "pkg.res" gives "/pkg/res/" + xname + ".xml".
    if (resourcesURI == null) resourcesURI = '/' + getResources().replace('.', '/') + '/' + xname + ".xml";
    return resourcesURI;
}

/**
 * The agent configuration element.
 */
private Element configuration;

@SuppressWarnings("OverridableMethodCallInConstructor")
private void loadConfiguration() {

    // A missing XML file is fatal and thrown directly as IllegalArgumentException. A missing
    // translation or style sheet is tolerated.
    URL url = getClass().getResource(getResourcesURI());
    if (url == null)
        throw new IllegalArgumentException("Agency::loadConfiguration: resources '" +
                                           getResourcesURI() + "' not found.");
    String fileId = url.getFile();
    Element element = (Element) AgentConfigHolder.getConfiguration(fileId);

    try {
        if (element != null) {
            __.LOGGER.log(Level.INFO, "IAM-0091102", "Cached data. Agency");
            setConfiguration(element);
        }
        else {
            // Do not change the synchronized directive without having a complete understanding of what it does
            // Condition: Many threads are executing the loadConfiguration method
            //    Situation 1:  if we have synchronized not conditioned on the agencyResourceList and
            //                  the previous thread has not finished parsing the xml, then the element is going to be null
            //    Situation 2:  if we do not have any synchronization then every thread will parse the xml.
            // Therefore we need two synchronizations
            //    1. one each on the agency resource. Since the code does not assume there is only one
            //       resource string, it can be more than one resource string.
            //    2. another synchronization conditioned on the non-availability of configuration
            synchronized (agencyResourceList) {

                if (!agencyResourceList.contains(fileId)) {
                    agencyResourceList.add(fileId);
                }
                if (element != null) {
                    __.LOGGER.log(Level.INFO, "IAM-0091102", "Cached data. Agency");
                    setConfiguration(element);
                }
                else {
                    InputStream in = null;
                    try {
                        __.LOGGER.log(Level.INFO, "IAM-0091102", url);
                        in = url.openStream();
                        Document document = Xml.getDocument(in);

                        if (document != null) {
                            // The cache is checked again after parsing. When another thread has
                            // already stored an element for this URL, that element is used and the
                            // fresh parse is dropped, so all agencies on one URL share one
                            // element.
                            element = (Element) AgentConfigHolder.getConfiguration(fileId);
                            if (element == null) {
                                // Only the "Configuration" child of the document root is cached
                                // and used.
                                element = Xml.getElement(document.getDocumentElement(), "Configuration", Element.class);
                                AgentConfigHolder.setConfiguration(fileId, element);
                            }
                            setConfiguration(element);
                        }
                    } catch (Exception e) {
                        throw e;
                    } finally {
                        if (in != null) in.close();
                    }
                }
            }
        }
    } catch (Exception e) {
        __.LOGGER.log(Level.SEVERE, "IAM-0091103", e);
        // Any load or parse failure is rethrown unchecked, so initialize() aborts.
        throw new RuntimeException(LRB.DEFAULT.getString("IAM-0091101"), e);
    }
}

/**
 * Explicitly set configuration as an element.
 *
 * @param configuration
 * @see #setResources(java.lang.String) 
 */
public void setConfiguration(Element configuration) {

    this.configuration = configuration;
}

/**
 * Rid configuration.
 *
 * @see #ridResources()
 */
public void ridConfiguration() {

    configuration = null;
}

/**
 * Returns the configuration element.
 *
 * @return the configuration element.
 * @see #getResources()
 */
public Element getConfiguration() {

    return configuration;
}

/**
 * A null name returns the whole configuration element, and no configuration returns null.
 */
private Element getConfiguration(String name) {

    if (configuration == null) return null;
    if (name == null) return configuration;
    return Xml.getElement(configuration, name, Element.class);
}

private void configure(String name, Class<? extends Configurable> clazz) {

    Element configuration = getConfiguration(name);
    if (configuration == null) return;

    List<Configurable> configurables = Xml.getElements(configuration, clazz);
    if (configurables == null) return;

    for (Configurable configurable : configurables) {

        // Translating before include or replace means the stored content and the copy sent with
        // the event both carry translated text.
        Visitors.translate(configurable, getTranslation()); // translate first !
        // The check looks at the agency and at every agent's configuration, while include and
        // replace act on the agency's configuration.
        if (hasConfigured(configurable))
            replace(configurable);
        else
            include(configurable);
    }
}

@Override
public void configure() {

    // only agent type definitions are configured at the agency level
    configure("AgentTypes", AgentType.class);
}

/**
 * The configuration content.
 */
final Configuration CONFIGURATION;

@Override
public boolean hasConfigured(Configurable configurable) {

    if (configurable == null) return false;

    if (CONFIGURATION.hasConfigured(configurable)) return true;

    for (Agent agent : AGENTS) {

        if (agent.hasConfigured(configurable)) return true;
    }

    return false;
}

@Override
@SuppressWarnings("unchecked")
public <C extends Configurable> C getConfigured(C configurable) {

    if (configurable == null) return null;

    C c = CONFIGURATION.getConfigured(configurable);
    // Agency-level results are deep copies, so callers cannot alter stored configuration. Results
    // from agents are returned as the agent gives them.
    if (c != null) return (C) c.clone(true); // clone the content

    for (Agent agent : AGENTS) {

        c = agent.getConfigured(configurable);
        if (c != null) return c;
    }

    return null;
}

@Override
public <C extends Configurable> List<C> getConfigured(final Class<? super C>... classes) {

    // A null array throws. For each class, agency-level copies come before the agents' results,
    // and the list returned cannot be modified.
    if (classes == null) throw new NullPointerException("classes");

    List<C> list = new ArrayList<C>();

    for (Class<? super C> clazz : classes) {

        List<C> configurables = CONFIGURATION.getConfigured(clazz);
        if (configurables != null) {

            for (C configurable : configurables) list.add((C) configurable.clone(true)); // clone the content
        }

        for (Agent agent : AGENTS) {

            configurables = agent.getConfigured(clazz);
            if (configurables != null) list.addAll(configurables);
        }
    }

    return Collections.unmodifiableList(list);
}

boolean include(Configurable configurable) {

    // When the configuration refuses the change, no event is sent and false is returned. Listeners
    // get a copy, never the stored object.
    if (!CONFIGURATION.include(configurable)) return false;

    configurable = configurable.clone(true); // clone the content
    sendEvent(new ConfigurationEvent(this, ConfigurationEvent.Trigger.INCLUDE, configurable));

    return true;
}

boolean replace(Configurable configurable) {

    if (!CONFIGURATION.replace(configurable)) return false;

    configurable = configurable.clone(true); // clone the content
    sendEvent(new ConfigurationEvent(this, ConfigurationEvent.Trigger.REPLACE, configurable));

    return true;
}

boolean exclude(Configurable configurable) {

    if (!CONFIGURATION.exclude(configurable)) return false;

    configurable = configurable.clone(true); // clone the content
    sendEvent(new ConfigurationEvent(this, ConfigurationEvent.Trigger.EXCLUDE, configurable));

    return true;
}

//**************************************************************************************************************************

private CSSStyleSheet styleSheet;

@SuppressWarnings("OverridableMethodCallInConstructor")
private void loadStyleSheet() {

    String resources = getResources();

    // A missing style sheet is allowed. getStyle then works against a null sheet.
    URL url = getClass().getResource('/' + resources.replace('.', '/') + '/' + xname + ".css");
    if (url == null) return;

    try {
        String fileId = url.getFile();
        styleSheet = (CSSStyleSheet) AgentConfigHolder.getConfiguration(fileId);
        if (styleSheet == null) {
            synchronized (this) {
                // The cache is read again under the lock, so a sheet stored meanwhile is reused.
                styleSheet = (CSSStyleSheet) AgentConfigHolder.getConfiguration(fileId);
                if (styleSheet == null) {
                    __.LOGGER.log(Level.INFO, "IAM-0091104", url);
                    styleSheet = Css.getStyleSheet(url);
                    AgentConfigHolder.setConfiguration(fileId, styleSheet);
                }
            }
        }
        else
            __.LOGGER.log(Level.INFO, "IAM-0091104", " Cached data. StyleSheet");

    } catch (Exception e) {
        __.LOGGER.log(Level.SEVERE, "IAM-0091105", e);
        // A failure to read or parse the sheet aborts initialization unchecked.
        throw new RuntimeException(LRB.DEFAULT.getString("IAM-0091105"), e);
    }
}

/**
 * Set a style sheet.
 *
 * @param styleSheet the style sheet.
 */
public void setStyleSheet(CSSStyleSheet styleSheet) {

    this.styleSheet = styleSheet;
}

/**
 * Rid style sheet.
 */
public void ridStyleSheet() {

    styleSheet = null;
}

/**
 * Returns style sheet.
 *
 * @return the style sheet.
 */
public CSSStyleSheet getStyleSheet() {

    return styleSheet;
}

/**
 * Returns <code>java.util.Map<String, org.w3c.dom.css.CSSValue></code> representing style definition for the input {@link Styleable} object.
 * The name is composed in format &lt;NodeName&gt;, &lt;NodeName&gt;.&lt;Styleable.class&gt;, &lt;NodeName&gt;#&lt;Styleable.id&gt;.
 * The definition are then searched within the style sheet and if found then all retrived declarations are added in order to form resulting set.
 * 
 * @param styleable the styleable object.
 * @return the style declaration.
 */
public Map<String, CSSValue> getStyle(Styleable styleable) {

    if (styleable == null) return null;

    String name = styleable.getStyleName();
    String id = styleable.getStyleId();
    // Selectors are the style name, name.class and name#id, with null where class or id is absent.
    // Example: name "Button", class "main", id "ok" gives "Button", "Button.main" and "Button#ok".
    String clsNameSelector = (styleable.getStyleClass() != null) ? (name + "." + styleable.getStyleClass()) : null;
    String idSelector = (styleable.getStyleId() != null) ? (name + "#" + styleable.getStyleId()) : null;
    String[] selectors = new String[]{name, clsNameSelector, idSelector};
    List<CSSStyleDeclaration> styleDcls = Css.getStyleDeclarations(getStyleSheet(), selectors);
    if ((styleDcls == null) || styleDcls.isEmpty()) return null;
    Map<String, CSSValue> styleMap = new HashMap<String, CSSValue>();
    for (CSSStyleDeclaration sd : styleDcls) {
        Map<String, CSSValue> sMap = Css.getStyleDeclarationMap(sd);
        if (sMap != null) {
            for (Map.Entry<String, CSSValue> entry : sMap.entrySet()) {
                String key = entry.getKey();
                CSSValue val = entry.getValue();
                // A property found in a later declaration overwrites the same property from an
                // earlier one.
                styleMap.put(key, val);
            }
        }
    }
    // An empty result is returned as null rather than as an empty map.
    if (styleMap.isEmpty()) styleMap = null;
    return styleMap;
}

//**************************************************************************************************************************

/**
 * The agents; each agent is initialized when added and finalized when removed.
 */
final ListNotary<Agent> AGENTS = new ListNotary<Agent>(new ListAdapter<Agent>() {

    @Override
    public boolean beforeAdding(CollectionNotary<Agent> notary, Agent agent) {

        // An agent is initialized only when the base adapter accepts it, and before it enters the
        // list.
        if (!super.beforeAdding(notary, agent)) return false;
        agent.initialize();
        return true;
    }

    @Override
    public void afterRemoving(CollectionNotary<Agent> notary, Agent agent) {

        super.afterRemoving(notary, agent);
        // The agent is finalized after it has left the list.
        agent.finalize();
    }
}, new ArrayList<Agent>());

Operator operator = null;

public void operate(Operator operator) {

    // Existing agents are always cleared first, so operate(null) leaves the agency with no agents.
    this.AGENTS.clear();

    this.operator = operator;
    if (operator == null) return;

    List<AgentType> agentTypes = CONFIGURATION.getConfigured(AgentType.class);
    for (Configurable agentType : agentTypes) {

        // One agent is built per configured agent type. All agents are added, and so initialized,
        // before any of them is configured.
        this.AGENTS.add(Agent.getAgent((AgentType) agentType, this, operator));
    }

    for (Agent agent : AGENTS) agent.configure();
}

public Operator getOperator() {

    return operator;
}

public List<Agent> getAgents() {

    return Collections.unmodifiableList(AGENTS);
}

public Agent getAgent(String id) {

    // The first agent whose type id matches is returned, or null.
    for (Agent agent : AGENTS) if (equal(agent.getAgentType().getId(), id)) return agent;
    return null;
}

public Agent getAgent(AgentType agentType) {

    if (agentType == null) return null;

    for (Agent agent : AGENTS) if (equal(agent.getAgentType(), agentType)) return agent;
    return null;
}

public Agent getAgent(Configurable configurable) {

    if (configurable == null) return null;

    for (Agent agent : AGENTS) if (agent.hasConfigured(configurable)) return agent;
    return null;
}

public Actor<? extends Agent> getActor(OperationType operationType) {

    return getActor(operationType, null);
}

public Actor<? extends Agent> getActor(OperationType operationType, Actor parent) {

    if (operationType == null) return null;
    Agent agent = getAgent(operationType);
    // With no agent for this operation type, null is returned instead of an actor.
    if (agent == null) return null;

    return agent.getActor(operationType, parent);
}

//**************************************************************************************************************************

/**
 * The events support.
 */
private final CanonicEventSupport canonicEventSupport;

public synchronized void addListener(CanonicEventListener<CanonicEvent> listener) {
    canonicEventSupport.addListener(listener);
}

public synchronized <E extends CanonicEvent> void addListener(
        Class<? extends E> clazz, CanonicEventListener<E> listener) {
    canonicEventSupport.addListener(clazz, listener);
}

public synchronized void ridListener(CanonicEventListener<CanonicEvent> listener) {
    canonicEventSupport.ridListener(listener);
}

public synchronized <E extends CanonicEvent> void ridListener(
        Class<? extends E> clazz, CanonicEventListener<E> listener) {
    canonicEventSupport.ridListener(clazz, listener);
}

public synchronized void ridListeners() {
    canonicEventSupport.ridListeners();
}

public synchronized void ridListeners(Class<? extends CanonicEvent> clazz) {
    canonicEventSupport.ridListeners(clazz);
}

public synchronized void ridListeners(CanonicEventListener<? extends CanonicEvent> listener) {
    canonicEventSupport.ridListeners(listener);
}

public synchronized boolean hasListener(CanonicEventListener<CanonicEvent> listener) {
    return canonicEventSupport.hasListener(listener);
}

public synchronized <E extends CanonicEvent> boolean hasListener(
        Class<? extends E> clazz, CanonicEventListener<E> listener) {
    return canonicEventSupport.hasListener(clazz, listener);
}

public synchronized boolean hasListeners() {
    return canonicEventSupport.hasListeners();
}

public synchronized boolean hasListeners(Class<? extends CanonicEvent> clazz) {
    return canonicEventSupport.hasListeners(clazz);
}

public synchronized boolean hasListeners(CanonicEventListener<? extends CanonicEvent> listener) {
    return canonicEventSupport.hasListeners(listener);
}

public synchronized Set<CanonicEventListener<? extends CanonicEvent>> getListeners() {
    return canonicEventSupport.getListeners();
}

public synchronized Set<CanonicEventListener<? extends CanonicEvent>> getListeners(
        Class<? extends CanonicEvent> clazz) {
    return canonicEventSupport.getListeners(clazz);
}

<E extends CanonicEvent> void sendEvent(E event) {
    canonicEventSupport.sendEvent(event);
}

//**************************************************************************************************************************

@Override
protected void xprintb(XmlPrintWriter out) {

    super.xprintb(out);

    out.xprint(getLocale(), "Locale");
    out.xprint(getTimeZone(), "TimeZone");
    out.xprint(getResources(), "Resources");

    out.xprint(CONFIGURATION, "Configuration");

    out.xprint(AGENTS, "Agents");
    out.xprint(canonicEventSupport);
}
/**
 * This variable is used to maintain a list of Agency Resources
 */
private static List<String> agencyResourceList = new ArrayList<String>();
}
