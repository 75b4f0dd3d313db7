/*
 * Agent is the base of a pluggable set of agents, each created by reflection from the class name
 * its AgentType gives, bound to one Agency and one Operator. Once initialize runs, an agent loads
 * and merges .properties translations, loads an XML configuration element and a CSS style sheet.
 * Parsed translations, configurations and style sheets are cached in AgentConfigHolder under each
 * resource URL's file path, so later agents reuse them. configure() turns sections of that XML
 * into Configurable items and keeps them in the shared Configuration. Each include, replace or
 * exclude sends a ConfigurationEvent to the agency, and translate() sends a TranslationEvent.
 */
package oracle.iam.platform.canonic.agentry;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import oracle.iam.platform.canonic.base.Intent;
import oracle.iam.platform.canonic.base.Styleable;
import oracle.iam.platform.canonic.event.ConfigurationEvent;
import oracle.iam.platform.canonic.event.TranslationEvent;
import oracle.iam.platform.canonic.model.Attribute;
import oracle.iam.platform.canonic.model.Category;
import oracle.iam.platform.canonic.model.EntityType;
import oracle.iam.platform.canonic.model.Entry;
import oracle.iam.platform.canonic.model.Entrypod;
import oracle.iam.platform.canonic.model.Filter;
import oracle.iam.platform.canonic.model.Form;
import oracle.iam.platform.canonic.model.Group;
import oracle.iam.platform.canonic.model.Operation;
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.css.CSSValue;

@SuppressWarnings("unchecked")
public abstract class Agent extends SuperObject implements Configurator {

    public static final AgentType DEFAULT_AGENT_TYPE = AgentType.CANONIC;

    /**
     * Set once per instance in the constructor, from this class's package name or from the system
     * property of the same name, and used by getResources whenever no explicit resources are set.
     */
    public final String DEFAULT_RESOURCES;

    private final AgentType agentType;
    private final Agency agency;
    private final Operator operator;

    /**
     * Explicit resource path set through setResources; while it is null, getResources falls back
     * to DEFAULT_RESOURCES.
     */
    private String resources;
    private SuperResourceBundle translation;
    private Element configuration;
    private CSSStyleSheet styleSheet;
    /**
     * Becomes true after the first configure(name, clazz) pass that runs once isConfigured is
     * already true.
     */
    private boolean isTranslated;

    public boolean isTranslated() {
		return isTranslated;
	}

	/**
	 * False until configure() has processed all sections once; it switches configure(name, clazz)
	 * from selective to full translation.
	 */
	private boolean isConfigured;

    // the default agent

    public static final class CANONIC extends Agent {

        /**
         * getAgent finds agents by a public (AgentType, Agency, Operator) constructor, so every
         * subclass needs one with this signature.
         */
        public CANONIC(AgentType agentType, Agency agency, Operator operator) {
            super(agentType, agency, operator);
        }
    }
    
    /**
     * Resource base names from the agent type's comma-separated translation, stored last-first;
     * stays null when the type has no translation.
     */
    private List<String> resourceList = null;
	/**
	 * Static and shared by every agent: its monitor serialises configuration loading across all
	 * instances, and it gathers each configuration file path seen.
	 */
	private static List<String> agentResourceList = new ArrayList<String>();

    // get an agent of the specified type

    static Agent getAgent(AgentType agentType, Agency agency, Operator operator) {

        if (agentType == null) {
            throw new NullPointerException("agentType");
        }
        if (agency == null) {
            throw new NullPointerException("agency");
        }
        if (operator == null) {
            throw new NullPointerException("operator");
        }
        // Loads the class named by agentType.getClassName() and calls its public three-argument
        // constructor, so the named class must be an Agent subclass with that constructor.
        try {

            // get the agent class

            Class<Agent> agentClass = (Class<Agent>) Class.forName(agentType.getClassName());

            // get the agent constructor

            Constructor<Agent> constructor = agentClass.getConstructor(AgentType.class, Agency.class, Operator.class);

            if (constructor == null) {
                throw new NullPointerException("constructor");
            }

            // return the new agent instance

            return constructor.newInstance(agentType, agency, operator);

        } catch (Exception e) {
            // Any reflection or constructor failure lands here, including the class-name check in
            // the Agent constructor, and is logged and rethrown unchecked.
            __.LOGGER.log(Level.SEVERE, "IAM-0091000", e);
            throw new IllegalStateException(LRB.DEFAULT.getString("IAM-0091000"), e);
        }
    }

    // protect the constructor

   
    protected Agent(AgentType agentType, Agency agency, Operator operator) {

        if (agentType == null) {
            throw new NullPointerException("agentType");
        }
        // An agent must be created with the type that names its own class, so a CANONIC type
        // cannot build another subclass.
        if (!equal(getClass().getName(), agentType.getClassName())) {
            throw new InternalError("agent class mismatch");
        }
        if (agency == null) {
            throw new NullPointerException("agency");
        }
        if (operator == null) {
            throw new NullPointerException("operator");
        }

        // For this package the property is "oracle.iam.platform.canonic.agentry.resources"; if no
        // system property of that name is set, that same string becomes the resource path, which
        // maps to "/oracle/iam/platform/canonic/agentry/resources/".
        String property = getClass().getPackage().getName() + ".resources";
        String resources = System.getProperty(property);

        if (resources == null) {
            resources = property;
        }

        DEFAULT_RESOURCES = resources;
        
        // Runs before the fields below are assigned, since it reads only the agentType argument.
        setResourceList(agentType.getTranslation());

        this.agentType = agentType;
        this.agency = agency;
        this.operator = operator;

        // The Configuration is built from the agency; every include, replace and exclude below
        // goes through it.
        this.CONFIGURATION = new Configuration(agency);
    }

    // initialize the agent

    protected void initialize() {
        // Until this runs, translation, configuration and styleSheet stay null unless set through
        // their setters; configure() later reads the translation built here.
        loadTranslation();
        loadConfiguration();
        loadStyleSheet();
    }

    // finalize the agent


    @Override
    protected void finalize() {

        // exclude the configured items in reverse order

        List<Configurable> configurables = CONFIGURATION.getConfigured();

        // Each item is excluded through exclude(), so the agency receives one EXCLUDE event per
        // configured item, last item first.
        if (configurables != null) {
            Collections.reverse(configurables);
            for (Configurable configurable : configurables) {
                exclude(configurable);
            }
        }

        // A failure in the superclass finalizer is only logged, so it never escapes the finalizer.
        try {
            super.finalize();
        } catch (Throwable t) {
            __.LOGGER.log(Level.SEVERE, "IAM-0091001", t);
        }
    }


    @Override
    public String toString() {
        return Bean.toString(this, xname, "agentType", "agency", "operator");
    }

    // get the agent type

    public final AgentType getAgentType() {
        if (agentType == null) {
            return DEFAULT_AGENT_TYPE;
        }
        return agentType;
    }

    // get the agency of the agent

    public final Agency getAgency() {
        return agency;
    }

    // get the operator by which the agent was created

    public final Operator getOperator() {
        return operator;
    }
    
	// store the comma separated resource names in reverse order
	private void setResourceList(String resources) {
		// A null translation leaves resourceList null, and loadTranslation then skips the
		// per-resource loop.
		if (resources == null) {
			return;
		} 
		// For "a.b,c.d,e.f" the array is [a.b, c.d, e.f]; the loop below stores it as [e.f, c.d,
		// a.b].
		String[] resourcesArray = resources.split(",");
		if (resourcesArray.length == 0) {
			return;
		}
		List<String> resourceList = new ArrayList<String>(resourcesArray.length);
		// Walks from the last element down to the first, so i-1 stays in range from length-1 down
		// to 0.
		for (int i = resourcesArray.length;i>0;i--) {
			resourceList.add(resourcesArray[i-1]);
		}
		this.resourceList = resourceList;
	}
	
	public List<String> getResourceList() {
		return resourceList;
	}

    // set the resources associated with the agent
    
    public void setResources(String resources) {
        this.resources = resources;
    }

    // rid the agent of its resources
    
    public void ridResources() {
        this.resources = null;
    }

    // get the resources bundled with the agent

    public String getResources() {
        // Clearing with ridResources makes this fall back to DEFAULT_RESOURCES again.
        if (resources == null) {
            return DEFAULT_RESOURCES;
        }
        return resources;
    }
    
    // load the translation from .properties file

    private void loadTranslation() {
        URL url;

        String resources = getResources();
        List<String> resourceList = getResourceList();
        
		// A fresh bundle is built for each load, so any translation set earlier is replaced and
		// every file below is merged into this new one.
		this.translation = new SuperResourceBundle(agency.getLocale(), agency.getTimeZone());
        
        if (resourceList != null && getResourceList().size() > 0) {
        	__.LOGGER.log(Level.INFO, "Agency - loadTranslation - Number of Resource Files :" + resourceList.size());
        	// Resources are visited in stored order, that is, from the last name in the type's
        	// translation list back to the first.
        	for (int i=0;i< resourceList.size();i++) {
        		String resource = resourceList.get(i);
        		
        		// Each base name is turned into a classpath path; for "x.y" with locale fr_CA this
        		// loads /x/y.properties, then /x/y_fr.properties, then /x/y_fr_CA.properties, from
        		// general to specific.
        		url = getClass().getResource("/" + resource.replace('.', '/') + ".properties");
		        loadProperties(url);
		
		        url = getClass().getResource("/" + resource.replace('.', '/') + "_" + agency.getLocale().getLanguage() + ".properties");
		        loadProperties(url);
		
		        // With an empty country the name ends in "_fr_.properties"; the lookup still
		        // happens, and loadProperties skips it when no such resource exists.
		        url = getClass().getResource("/" + resource.replace('.', '/') + "_" + agency.getLocale().getLanguage() + "_" + agency.getLocale().getCountry() + ".properties");
		        loadProperties(url);
        	}
        }

        // The agent's own files under its resources directory, named xname, are merged after the
        // agent type's list, at the same three locale levels.
        url = getClass().getResource("/" + resources.replace('.', '/') + '/' + xname + ".properties");
        loadProperties(url);

        url = getClass().getResource("/" + resources.replace('.', '/') + '/' + xname + "_" + agency.getLocale().getLanguage() + ".properties");
        loadProperties(url);

        url = getClass().getResource("/" + resources.replace('.', '/') + '/' + xname + "_" + agency.getLocale().getLanguage() + "_" + agency.getLocale().getCountry() + ".properties");
        loadProperties(url);

        // The agent type is translated only once every file has been merged into the bundle.
        getAgentType().translate(getTranslation());
    }
    
    private void loadProperties(URL url) {
        // A resource missing from the classpath is silently skipped, so any locale level can be
        // absent.
        if (url == null) {
            return;
        }
        try {
            Properties props = null;

            InputStream inputStream = null;

            String fileId = url.getFile();

            // Cached Properties are keyed by the URL's file path and shared across agents; a hit
            // merges the cached set without reading the stream.
            props = (Properties) AgentConfigHolder.getConfiguration(fileId);
            if (props == null) {
                // The cache is checked again inside the lock on this agent, so a load that
                // finished while waiting is reused instead of reading the file again.
                synchronized (this) {
                    try {
                        props = (Properties) AgentConfigHolder.getConfiguration(fileId);
                        if (props == null) {
                            __.LOGGER.log(Level.INFO, "IAM-0091100", url + ". Agent - loadProperties");
                            props = new Properties();
                            inputStream = url.openStream();
                            props.load(inputStream);
                            AgentConfigHolder.setConfiguration(fileId, props);
                            // The parsed set is stored in the cache before it is merged, so later
                            // agents receive the same Properties object.
                            translation.putAll(props);
                        } else {
                            __.LOGGER.log(Level.INFO, "IAM-0091100", "Cached data. Agent - loadProperties");
                            translation.putAll(props);
                        }
                    } catch (Exception e) {
                        throw e;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
            } else {
                __.LOGGER.log(Level.INFO, "IAM-0091100", "Cached data. Agent - loadProperties");
                translation.putAll(props);
            }


        } catch (Exception e) {
            __.LOGGER.log(Level.SEVERE, "IAM-0091101", e);
            // Read, parse and cache failures all surface as one unchecked exception, which ends
            // the load.
            throw new RuntimeException(LRB.DEFAULT.getString("IAM-0091103"), e);
        }
    }

    // set the translation of the agent

    public void setTranslation(SuperResourceBundle translation) {
        this.translation = translation;
    }

    // rid the agent of its translation

    public void ridTranslation() {
        translation = null;
    }

    // get the translation of the agent

    public SuperResourceBundle getTranslation() {
        return translation;
    }

    // get the translatable keys

    public Set<String> getTransKeys() {
        return Visitors.getTransKeys(CONFIGURATION);
    }

    // add the translatable keys

    public void addTransKeys(Set<String> keys) {
        Visitors.addTransKeys(CONFIGURATION, keys);
    }

    // translate the configuration
    
    public void translate() {

        getAgentType().translate(getTranslation());
        Visitors.translate(CONFIGURATION, getTranslation());
        getAgency().sendEvent(new TranslationEvent(this));
    }

    // load the configuration from .xml file

    private void loadConfiguration() {

        Element element;

        // With the default resources this is "/oracle/iam/platform/canonic/agentry/resources/" +
        // xname + ".xml".
        String resourceURL = '/' + getResources().replace('.', '/') + '/' + xname + ".xml";        
        URL url = getClass().getResource(resourceURL);
        
        // No XML resource means no configuration; the field keeps its previous value, and
        // getConfiguration(name) returns null if none was set.
        if (url == null) {
            return;
        }
        try {
        	
			String fileId = url.getFile();

			// The cached value is the "Configuration" child element, not the whole document, and
			// the same Element object is shared by all agents using that file.
			element = (Element) AgentConfigHolder.getConfiguration(fileId);
			if (element != null) {
			    __.LOGGER.log(Level.INFO, "IAM-0091102", "Cached data. Agent");
			    setConfiguration(element);
			} else {
				// Locking on the static list serialises loading across every agent instance, while
				// the cache is checked a second time inside the lock.
				synchronized (agentResourceList) {
					if (!agentResourceList.contains(fileId)) {
						agentResourceList.add(fileId);
					}
					element = (Element) AgentConfigHolder.getConfiguration(fileId);
					if(element != null) {
						__.LOGGER.log(Level.INFO, "IAM-0091102", "Cached data. Agent");
						setConfiguration(element);
					} else {
						InputStream in = null;
						try {
		            		__.LOGGER.log(Level.INFO, "IAM-0091102", url);
			                in = url.openStream();
			                Document document = Xml.getDocument(in);
			                // If Xml.getDocument returns null, nothing is cached and no
			                // configuration is set.
			                if(document != null) {
				                element = (Element) AgentConfigHolder.getConfiguration(fileId);
				                if (element == null) {
				                	// Only the root's "Configuration" child is kept, and it is
				                	// cached before it is set on this agent.
				                	element = Xml.getElement(document.getDocumentElement(), "Configuration", Element.class);
									AgentConfigHolder.setConfiguration(fileId, element);
				                }
				            	setConfiguration(element);
			                }
						} catch (Exception e) {
			                throw e;
		            	} finally {
		            		if(in != null) {
		            			in.close();
		            		}
		            	}
					}
				}
			}
        } catch (Exception e) {
            __.LOGGER.log(Level.SEVERE, "IAM-0091103", e);
            // Any read or parse failure ends the load as an unchecked exception after it is
            // logged.
            throw new RuntimeException(LRB.DEFAULT.getString("IAM-0091101"), e);
        }
    }

    // set the configuration of the agent

    public void setConfiguration(Element configuration) {


        this.configuration = configuration;
    }

    // rid the agent of its configuration

    public void ridConfiguration() {
        this.configuration = null;
    }

    // get the configuration of the agent

    public Element getConfiguration() {
        return configuration;
    }

    // get the configuration of the specified element

    private Element getConfiguration(String name) {
        // Without a loaded configuration, every configure(name, clazz) call returns at once and
        // includes nothing.
        if (configuration == null) {
            return null;
        }
        // A null name returns the whole "Configuration" element instead of one named child.
        if (name == null) {
            return configuration;
        }
        return Xml.getElement(configuration, name, Element.class);
    }

    // configure the specified elements

    private void configure(String name, Class<? extends Configurable> clazz) {
        // Looks up the named section, for example "Forms", under the configuration element; a
        // missing section adds nothing.
        Element configuration = getConfiguration(name);
        if (configuration == null) {
            return;
        }
        // Xml.getElements builds the Configurable objects of the requested class from the section;
        // a null result ends this section.
        List<Configurable> configurables = Xml.getElements(configuration, clazz);
        if (configurables == null) {
            return;
        }

        for (Configurable configurable : configurables) {
            // On the first pass only ActorType, EntityType and OperationType items not yet
            // translated get translated; other kinds stay as read.
            if (!isConfigured) {
                if (!configurable.istranslated()) {
                    if (configurable instanceof OperationType || configurable instanceof EntityType || configurable instanceof ActorType) {
                        Visitors.translate(configurable, getAgentType().getId(), getTranslation(), getAgency().getTranslation());
                    }
                }
            } else {
                // After configure() has finished once, every item is translated with the agent
                // type's id, the agent translation and the agency translation.
                Visitors.translate(configurable, getAgentType().getId(), getTranslation(), getAgency().getTranslation());

            }
            // An item already held in the Configuration is replaced, so calling configure() again
            // updates entries instead of adding duplicates.
            if (hasConfigured(configurable)) {
                replace(configurable);
            } else {
                include(configurable);
            }
        }
        // The flag can only be set on a run after the first full configure(), because isConfigured
        // is false during the first run.
        if (isConfigured && !isTranslated) {
        	isTranslated = true;
        }
    }

    // configure the agent


    public void configure() {

        // Sections are handled in this fixed order, so include and replace events reach the agency
        // in it too.
        configure("ActorTypes", ActorType.class);
        configure("Intents", Intent.class);
        configure("Attributes", Attribute.class);
        configure("Categories", Category.class);
        configure("Groups", Group.class);
        configure("Filters", Filter.class);
        configure("Forms", Form.class);
        configure("Entries", Entry.class);
        configure("Entrypods", Entrypod.class);
        configure("EntityTypes", EntityType.class);
        configure("OperationTypes", OperationType.class);
        configure("Operations", Operation.class);

        // Set only after all twelve sections, so the whole first run uses the selective
        // translation rule.
        isConfigured = true;
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // Configurator Interface
    //---------------------------------------------------------------------------------------------------------------------------

    protected final Configuration CONFIGURATION;

    @Override
    public boolean hasConfigured(Configurable configurable) {
        return CONFIGURATION.hasConfigured(configurable);
    }

    @Override
    public <C extends Configurable> C getConfigured(C configurable) {
        // Returns null when nothing matching is configured, and otherwise the result of
        // clone(true) on the stored item instead of the stored object.
        C c = CONFIGURATION.getConfigured(configurable);
        if (c == null) {
            return null;
        }
        return (C) c.clone(true);
    }

    @Override
    public <C extends Configurable> List<C> getConfigured(Class<? super C>... classes) {
        if (classes == null) {
            throw new NullPointerException("classes");
        }
        // The list is wrapped read-only, so callers cannot add or remove entries through it; a
        // null result is passed through.
        List<C> list = CONFIGURATION.getConfigured(classes);
        if (list == null) {
            return null;
        }
        return Collections.unmodifiableList(list);
    }

    protected boolean include(Configurable configurable) {
        // Nothing is sent when the Configuration refuses the item, and false is returned.
        if (! CONFIGURATION.include(configurable)) {
            return false;
        }
        // The event carries clone(true) of the argument, not the argument itself.
        configurable = configurable.clone(true);
        getAgency().sendEvent(new ConfigurationEvent(this, ConfigurationEvent.Trigger.INCLUDE, configurable));
        return true;
    }

    protected boolean replace(Configurable configurable) {
        if (! CONFIGURATION.replace(configurable)) {
            return false;
        }
        configurable = configurable.clone(true);
        getAgency().sendEvent(new ConfigurationEvent(this, ConfigurationEvent.Trigger.REPLACE, configurable));
        return true;
    }

    protected boolean exclude(Configurable configurable) {
        if (! CONFIGURATION.exclude(configurable)) {
            return false;
        }
        configurable = configurable.clone(true);
        getAgency().sendEvent(new ConfigurationEvent(this, ConfigurationEvent.Trigger.EXCLUDE, configurable));
        return true;
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // Style Sheet
    //---------------------------------------------------------------------------------------------------------------------------

    // load the stylesheet from .css file

    private void loadStyleSheet() {

        String resources = getResources();

        // The style sheet sits beside the XML and properties files, named xname with a .css
        // extension; a missing resource leaves styleSheet unchanged.
        URL url = getClass().getResource("/" + resources.replace('.', '/') + '/' + xname + ".css");

        if (url == null) {
            return;
        }

        try {

            String fileId = url.getFile();

            // The field is assigned straight from the cache, so agents using the same file share
            // one CSSStyleSheet object.
            styleSheet = (CSSStyleSheet)AgentConfigHolder.getConfiguration(fileId);
			if (styleSheet == null) {
				// The cache is checked again under this agent's lock before the style sheet is
				// parsed and stored.
				synchronized (this) {
					styleSheet = (CSSStyleSheet)AgentConfigHolder.getConfiguration(fileId);
					if (styleSheet == null) {
						__.LOGGER.log(Level.INFO, "IAM-0091104", url);
						styleSheet = Css.getStyleSheet(url);
						AgentConfigHolder.setConfiguration(fileId, styleSheet);
					}
				}
			} else {
	            __.LOGGER.log(Level.INFO, "IAM-0091104", "Cached Data. StyleSheet. Agent");
			}
        } catch (Exception e) {
            __.LOGGER.log(Level.SEVERE, "IAM-0091105", e);
            // A parse or load failure is logged and rethrown unchecked.
            throw new RuntimeException(LRB.DEFAULT.getString("IAM-0091105"), e);
        }
    }

    // set the style sheet of the agent

    public void setStyleSheet(CSSStyleSheet styleSheet) {
        this.styleSheet = styleSheet;
    }

    // rid the agent of its style sheet

    public void ridStyleSheet() {
        this.styleSheet = null;
    }

    // get the style sheet of the agent

    public CSSStyleSheet getStyleSheet() {
        return this.styleSheet;
    }

    // get the style of the styleable

    public Map<String, CSSValue> getStyle(Styleable styleable) {

        if (styleable == null) {
            return null;
        }

        // For name "Button", class "primary" and id "ok", the selectors are "Button",
        // "Button.primary" and "Button#ok"; a missing class or id leaves a null entry in the
        // array.
        String name = styleable.getStyleName();

        String id = styleable.getStyleId();
        String clsNameSelector = styleable.getStyleClass() != null ? name + "." + styleable.getStyleClass() : null;
        String idSelector = styleable.getStyleId() != null ? name + "#" + styleable.getStyleId() : null;
        String[] selectors = new String[]{name, clsNameSelector, idSelector};

        List<CSSStyleDeclaration> styleDcls = Css.getStyleDeclarations(getStyleSheet(), selectors);

        // The agency's style is the base; if the agent has no matching declarations, that map is
        // returned unchanged, and it may be null.
        Map<String, CSSValue> styleMap = getAgency().getStyle(styleable);
        if(styleDcls == null || styleDcls.isEmpty()) {
            return styleMap;
        }
        
        if(styleMap == null) {
            styleMap = new HashMap<String, CSSValue>();
        }
        
        // Declarations are applied in list order, so for a property set more than once, such as
        // color, the last declaration's value stays in the map.
        for (CSSStyleDeclaration sd : styleDcls) {
            Map<String, CSSValue> sMap = Css.getStyleDeclarationMap(sd);
            
            if (sMap != null) {
                for (Map.Entry<String, CSSValue> entry : sMap.entrySet()) {
                    String key = entry.getKey();
                    CSSValue val = entry.getValue();
                    styleMap.put(key, val);
                }
            }
        }

        // An empty result becomes null, so callers see null both for no styleable and for no style
        // at all.
        if (styleMap.isEmpty()) {
            styleMap = null;
        }

        return styleMap;
    }

    //---------------------------------------------------------------------------------------------------------------------------
    // Agent Methods
    //---------------------------------------------------------------------------------------------------------------------------


    Actor<? extends Agent> getActor(OperationType operationType, Actor parent) {
        // The operation is looked up by type among the configured items, and getConfigured returns
        // clone(true) of the stored one; configure(getAgency()) then runs on that returned object.
        Operation operation = getConfigured(new Operation(operationType));
        operation.configure(getAgency());
        // The actor is created from the actor type of the operation's type, with this agent, the
        // operation and the parent actor.
        return Actor.getActor(operation.getOperationType().getActorType(), this, operation, parent);
    }

    // print the agent to the specified stream

    @Override
    protected void xprintb(XmlPrintWriter out) {
        // Prints the agency with String.valueOf, so a null agency would print as "null"; the other
        // fields are printed as themselves.
        super.xprintb(out);
        out.xprint(getAgentType(), "AgentType");
        out.xprint(String.valueOf(getAgency()), "Agency");
        out.xprint(getOperator(), "Operator");
        out.xprint(getResources(), "Resources");
        out.xprint(CONFIGURATION, "Configuration");
    }
}
