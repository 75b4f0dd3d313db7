/*
 * Builds and runs a configurable lookup search. prepare() reads the lookup query, display field
 * and save field settings from the operation's first target entity, asks the lookup query plugin
 * for the searchable columns, and installs a criteria form or a single SELECT text attribute as
 * the first step's argument, together with a results template. perform() reads what was entered
 * and turns it into a SQL filter, either directly for the single attribute or through the plugin's
 * where-clause builder after a visitor collects the criteria. It substitutes dependent attribute
 * values resolved from form, organization, requester or resource object sources, runs the query
 * and copies each record into a clone of the template. The collector lists and conjunction buffer
 * are instance state reset at the start of each perform(), and perform() relies on the arguments,
 * results and settings that prepare() set.
 */
package oracle.iam.platform.canonic.agentry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.iam.platform.canonic.base.Cursor;
import oracle.iam.platform.canonic.base.DataType;
import oracle.iam.platform.canonic.base.Note;
import oracle.iam.platform.canonic.base.NoteException;
import oracle.iam.platform.canonic.base.NoteType;
import oracle.iam.platform.canonic.event.CanonicEvent;
import oracle.iam.platform.canonic.model.Arguments;
import oracle.iam.platform.canonic.model.Attribute;
import oracle.iam.platform.canonic.model.Comparator;
import oracle.iam.platform.canonic.model.Criteria;
import oracle.iam.platform.canonic.model.Elements;
import oracle.iam.platform.canonic.model.Entity;
import oracle.iam.platform.canonic.model.EntityType;
import oracle.iam.platform.canonic.model.Entry;
import oracle.iam.platform.canonic.model.Fields;
import oracle.iam.platform.canonic.model.Form;
import oracle.iam.platform.canonic.model.Operation;
import oracle.iam.platform.canonic.model.Result;
import oracle.iam.platform.canonic.model.Results;
import oracle.iam.platform.canonic.model.Step;
import oracle.iam.platform.canonic.model.Steps;
import oracle.iam.platform.canonic.model.Value;
import oracle.iam.platform.canonic.model.Values;
import oracle.iam.platform.canonic.resources.LRB;
import oracle.iam.platform.canonic.utils.Visitable;
import oracle.iam.platform.canonic.utils.Visitor;
import oracle.iam.platform.canonic.utils.Visitors;
import oracle.iam.platform.context.ContextManager;
import oracle.iam.platform.pluginframework.PluginFramework;
import oracle.iam.platform.pluginframework.PluginRegistry;
import oracle.iam.platform.utils.SuperEventObject;
import oracle.iam.platform.utils.lookup.plugin.CustomizableLookupQuery;
import oracle.iam.platform.utils.lookup.vo.AbstractLookupQueryVO;
import oracle.iam.platform.utils.lookup.vo.DependentAttributeVO;
import oracle.iam.platform.utils.lookup.vo.LookupQueryVO;
import oracle.iam.platform.utils.vo.Query;

import org.eclipse.persistence.sessions.DatabaseRecord;

public class GenericEntityLookupActor extends Actor {

	/**
	 * Raw settings read from the target entity's map in prepare(); they are kept as Serializable
	 * and turned into strings where used.
	 */
	Serializable lookupQueryString = null;
	Serializable displayFieldName = null;
	Serializable saveFieldName = null;
	Serializable prefixKeyForTranslation = null;
	/**
	 * Selects the criteria form (true) or the single SELECT attribute (false); prepare() defaults
	 * it to true when the settings map lacks the key.
	 */
	boolean searchCriteriaRequired = false;
	/**
	 * Searchable columns returned by the plugin; its keys become attribute ids in prepare(), and
	 * perform() looks up the save field name in it to find the column to filter on.
	 */
	Map<String, String> targetAttributes = null;
	/**
	 * Built in prepare() and reused by perform() for dependent attribute lookup and where-clause
	 * preparation.
	 */
	private AbstractLookupQueryVO lookupQueryVO;
	/**
	 * Passed with the CustomizableLookupQuery class name when asking the plugin registry for the
	 * provider.
	 */
	public static final String preferencesPluginID = "oracle.iam.configservice.impl.CustomizableLookupQueryImpl";

	/**
	 * Filled by FilterActorVisitor: for each attribute with an id it appends to attributeList,
	 * attrValueList, comparatorList and attributeObjList in that order.
	 */
	private final ArrayList<Attribute> attributeObjList = new ArrayList<Attribute>();
	private final ArrayList<String> attributeList = new ArrayList<String>();
	private final ArrayList<String> attrValueList = new ArrayList<String>();
	private final ArrayList<String> comparatorList = new ArrayList<String>();
	/**
	 * Lower-cased conjunction names of every Criteria visited, appended with no separator.
	 */
	private final StringBuffer conjunction = new StringBuffer();


	public GenericEntityLookupActor(ActorType actorType, Agent agent, Operation operation) {
		super(actorType, agent, operation);
	}

	@Override
	public void prepare() {

		Operation operation = getOperation();
		String operationType = operation.getOperationType().getId();
		String targetType = operation.getOperationType().getEntityType().getId();

		EntityType entityType = new EntityType();
		entityType.setId(targetType);

		Entity entity = new Entity(entityType);
		// Settings come from the first target of the operation type, and its get() result is cast
		// to a HashMap, so that target must hold a HashMap of settings.
		Entity attrEntity = (Entity) getOperation().getOperationType().getTargets().get(0);
		HashMap<String, Serializable> targetMap = (HashMap) attrEntity.get();

		this.lookupQueryString = targetMap.get("LOOKUP_QUERY_STRING");
		this.displayFieldName = targetMap.get("DISPLAY_FIELD_NAME");
		this.saveFieldName = targetMap.get("SAVE_FIELD_NAME");

		this.prefixKeyForTranslation = targetMap.get("PREFIX_KEY_FOR_TRANSLATION");

		// OBJECT_KEY is optional; it stays null when absent and is later used to resolve
		// resource-object dependent values.
		String objectKey = null;
		if (targetMap.get("OBJECT_KEY") != null) {
			objectKey = targetMap.get("OBJECT_KEY").toString();
		}

		// Query string, display field and save field are all required; if any is missing an error
		// note is thrown instead of building the form.
		if ((lookupQueryString == null) || (displayFieldName == null) || (saveFieldName == null)) {
			Note note = new Note(NoteType.ERROR);
			String message = LRB.DEFAULT.getString("IAM-0091113");
			note.setText(message);
			throw new NoteException(note);

		} else {

			lookupQueryVO = new LookupQueryVO(lookupQueryString.toString(), displayFieldName.toString(), saveFieldName.toString(), objectKey);
			// The plugin derives the searchable attributes from the VO; a null or empty map is
			// treated as a configuration error.
			targetAttributes = getLookupQueryPluginInstance().prepareTargetAttributes(lookupQueryVO);

			if ((targetAttributes == null) || (targetAttributes.size() == 0)) {
				Note note = new Note(NoteType.ERROR);
				String message = LRB.DEFAULT.getString("IAM-0091114");
				note.setText(message);
				throw new NoteException(note);
			}

			if (targetMap.containsKey("SEARCH_CRITERIA_REQUIRED")) {
				// A present key must hold a non-null Boolean, since the cast value is unboxed.
				searchCriteriaRequired = (Boolean) targetMap.get("SEARCH_CRITERIA_REQUIRED");

			} else {
				searchCriteriaRequired = true;
			}

		}

		Fields fields = new Fields();
		Criteria cCriteria = new Criteria();
		Attribute attribute;

		Value value;
		Values atValues;
		// Every criteria attribute offers these five comparators, with CONTAINS preselected on its
		// value below.
		Comparator[] comparators = new Comparator[] { Comparator.EQUALS, Comparator.NOT_EQUALS, Comparator.CONTAINS, Comparator.BEGINS_WITH, Comparator.ENDS_WITH };

		// The agency bundle is tried first; the agent's bundle is the fallback when the agency has
		// none or lacks the key.
		ResourceBundle resourceBundle = this.getAgent().getAgency().getTranslation();
		for (String attributeName : targetAttributes.keySet()) {
			attribute = new Attribute();
			attribute.setId(attributeName);
			// With prefix USR_ and column NAME the label key becomes USR_NAME, while the attribute
			// id keeps the unprefixed NAME that records are later matched on.
			if ((prefixKeyForTranslation != null) && !(prefixKeyForTranslation.toString().trim().equals(""))) {

				attributeName = prefixKeyForTranslation + attributeName;

			}
			try {
				if (resourceBundle == null) {
					resourceBundle = this.getAgent().getTranslation();
				}

				// When neither the agency nor the agent supplies a bundle, the label is empty.
				if (resourceBundle == null) {
					attribute.setName("");
				} else
					attribute.setName(resourceBundle.getString(attributeName));

			} catch (MissingResourceException e) {
				// On a missing key, retry with the agent's bundle and, failing that, use the key
				// itself as the label; the agent's bundle then stays in use for the remaining
				// attributes.
				try {
					resourceBundle = this.getAgent().getTranslation();
					attribute.setName(resourceBundle.getString(attributeName));
				} catch (MissingResourceException ex) {
					attribute.setName(attributeName);
				}
			}
			value = new Value();
			value.setComparator(Comparator.CONTAINS);
			atValues = new Values(DataType.TEXT, value);
			atValues.setMinLimit(Integer.valueOf(1));
			atValues.setComparators(comparators);
			attribute.setValues(atValues);
			attribute.setSorter(true);
			// The same Attribute instance goes into both the result fields and the criteria, so
			// the template and the form share it.
			fields.add(attribute);
			cCriteria.add(attribute);
		}

		Form cForm = new Form();
		Elements cElement = new Elements();

		cElement.add(cCriteria);
		if (cForm.getElements() != null) {
			cForm.getElements().clear();
		}
		cForm.setElements(cElement);
		// The first step's arguments are replaced, so perform() can read arguments.get(0) as
		// either the Form or the SELECT attribute.
		operation.getSteps().get(0).getArguments().clear();
		if (searchCriteriaRequired) {
			operation.getSteps().get(0).getArguments().add(cForm);

		} else {
			// Single free-text search attribute; perform() matches its text against the save field
			// column.
			Attribute l_attribute = new Attribute();
			l_attribute.setId("SELECT");
			l_attribute.setTransId("SEARCH_ATTR");
			l_attribute.translate(getAgent().getAgency().getTranslation());
			value = new Value();
			Values l_atValues = new Values(DataType.TEXT, value);
			l_attribute.setValues(l_atValues);
			operation.getSteps().get(0).getArguments().add(l_attribute);

		}

		// Results template with one entry holding the new entity and the criteria fields;
		// perform() clones this entry for every record.
		Results results = new Results();
		Entry entry = new Entry();
		entry.setEntity(entity);
		entry.setFields(fields);
		results.setSortable(true);
		results.add(entry);

		operation.setResults(results);
		super.prepare();
	}

	@Override
	public Cursor<Result> perform() {
		// Removes notes left on the step by an earlier run.
		Visitors.ridNotes(getStep());

		// Resets the collectors so that criteria from a previous perform() call do not leak into
		// this query.
		conjunction.delete(0, conjunction.length());
		attributeList.clear();
		attrValueList.clear();
		comparatorList.clear();
		attributeObjList.clear();

		String sqlQuery = null;
		Operation operation = getOperation();
		// Template entry set by prepare(); each record is written into its own clone of it.
		Result result = operation.getResults().get(0);
		Results results = new Results();
		EntityType entityType = operation.getOperationType().getEntityType();
		Steps steps = operation.getSteps();
		Step step = steps.get(0);
		Arguments arguments = step.getArguments();

		Query query = null;
		// The SELECT path is taken only when prepare() installed the single attribute; otherwise
		// the first argument is cast to Form.
		if (arguments.get(0) instanceof Attribute && !searchCriteriaRequired) {
			// Empty input stays %, which matches every row with LIKE; a * in the input becomes the
			// SQL wildcard, so ab* becomes ab%.
			String val = "%";
			Attribute attr = (Attribute) arguments.get(0);
			Values values = attr.getValues();

			if ((values != null) && !(values.isEmpty())) {
				Value value = values.get(0);
				if ((value != null) && (value.getText() != null) && (value.getText().length() > 0)) {

					val = value.getText().trim();
					val = val.replace('*', '%');
					// escape quotes so the search text stays inside the SQL literal
					val = val.replace("'", "''");

				}

			}

			// The column comes from targetAttributes keyed by the save field name. With query
			// SELECT a FROM t WHERE x=1 and column C, the filter becomes ... WHERE x=1 AND (C like
			// 'ab%'); without WHERE anywhere in the upper-cased text it becomes ... WHERE C like
			// 'ab%'.
			String colName = this.targetAttributes.get(saveFieldName.toString());
			if ((this.lookupQueryString != null) && (this.lookupQueryString.toString().toUpperCase().contains("WHERE"))) {
				sqlQuery = this.lookupQueryString + " AND (" + colName + " like '" + val + "')";
			} else {
				sqlQuery = this.lookupQueryString + " WHERE " + colName + " like '" + val + "'";
			}

		} else {

			// The visitor walks each Criteria in the form, filling the collector lists and the
			// conjunction buffer.
			Visitor visitor = new FilterActorVisitor(this);
			Form cForm = (Form) arguments.get(0);
			for (int i = 0; i < cForm.getElements().size(); i++) {
				if (cForm.getElements().get(i) instanceof Criteria) {
					Criteria cCriteria = (Criteria) cForm.getElements().get(i);
					cCriteria.accept(visitor);
				}
			}
			String lookupQuery = null;
			Map<String, String> replaceValueMap = null;
			Actor cActor = this;
			CustomizableLookupQuery lookupPlugin = getLookupQueryPluginInstance();
			// reading the dependent attributes details from lookups vo
			Map<String, DependentAttributeVO> dependentAttrs = lookupPlugin.getDependentAttributes(lookupQueryVO);
			// based on the dependent attributes details, get it values based on
			// source
			replaceValueMap = getDependentAttributeValuesBasedOnSource(cActor, null, dependentAttrs, lookupQueryVO);
			// The plugin builds a Query from the collected attribute ids, values and comparators.
			query = lookupPlugin.prepareWhereClause(lookupQueryVO, attributeList, attrValueList, comparatorList);

			// Dependent placeholders are substituted only when the built query has text and at
			// least one dependent attribute is configured; otherwise the query runs as the plugin
			// built it.
			if (query.getQuery() != null) {
				if (replaceValueMap.size() > 0) {
					sqlQuery = lookupPlugin.replaceDependentAttributeValues(query.getQuery(), dependentAttrs, replaceValueMap);
				}
			}

			if (sqlQuery != null)
				query.setQuery(sqlQuery);

		}

		// query is non-null only on the form path; the SELECT path has just the SQL string.
		List<DatabaseRecord> resultSet = null;
		try {
			if (query != null)
				resultSet = getLookupQueryPluginInstance().executeQuery(query);
			else
				resultSet = getLookupQueryPluginInstance().executeQuery(sqlQuery);
		} catch (Exception e) {
			__.LOGGER.logp(Level.SEVERE, getClass().getName(), "Error while executing the query", "IAM-0091116", new Object[] { e.getMessage() });
			Note note = new Note(NoteType.ERROR);
			String message = LRB.DEFAULT.getString("IAM-0091115");
			note.setText(message);
			throw new NoteException(note);
		}

		// A null result set gives a null cursor rather than an empty one.
		if (resultSet == null) {
			return null;
		}

		int count = resultSet.size();
		Entry entry = null;
		DatabaseRecord record;

		for (int index = 0; index < count; index++) {
			record = resultSet.get(index);
			entry = (Entry) result.clone(true);
			// Record columns are looked up by upper-cased field names; a missing save field value
			// gives an empty id, while a missing display field gives null text.
			entry.getEntity().setId(record.get(((String) saveFieldName).toUpperCase()) == null ? "" : record.get(((String) saveFieldName).toUpperCase()).toString());
			entry.getEntity().setText((String) record.get(((String) displayFieldName).toUpperCase()));
			// Copies each template field's value from the record, matched by attribute id.
			setEntry(entry, record);
			results.add(entry);
		}

		if (results.isSortable())
			results.sort();
		return results.cursor();
	}

	@Override
	public void receiveEvent(CanonicEvent event) {

	}

	public void receiveEvent(SuperEventObject event) {

	}

	/**
	 * Visits the entry's fields and writes into each Attribute the record value stored under its
	 * id; the visitor returns false on an Attribute and true for other nodes. A missing column
	 * passes null, which blanks a modifiable value, and a failure on one attribute is logged at
	 * WARNING without stopping the rest.
	 */
	public static void setEntry(final Entry entry, final DatabaseRecord attributes) {
		Fields fields = entry.getFields();
		final List<Attribute> setAttrs = new ArrayList<Attribute>();

		fields.accept(new Visitor() {
			@Override
			public boolean enter(Visitable visitable) {

				if (visitable == null) {
					return true;
				}

				if (visitable instanceof Attribute) {
					final Attribute attribute = (Attribute) visitable;
					attribute.setSorter(true);

					Values values = attribute.getValues();
					if (values == null) {
						attribute.setValues(values = new Values());
					}
					try {
						setValueInAttribute(attribute, attributes.get(attribute.getId()));
						setAttrs.add(attribute);
					} catch (Exception ex) {
						__.LOGGER.logp(Level.WARNING, GenericEntityLookupActor.class.getName(), "setEntry", "Error while setting the attribute value", ex);
					}

					return false;
				}
				return true;
			}

			@Override
			public boolean leave(Visitable visitable) {
				return false;
			}
		});

	}

	/**
	 * Writes only the first Value: it creates one when the list is empty, updates it in place when
	 * modifiable, or else replaces it with a new Value that keeps the style class and is marked
	 * unmodifiable again. Null input blanks only a modifiable first value and leaves an empty list
	 * untouched. The attribute must already have a Values list.
	 */
	public static void setValueInAttribute(Attribute attribute, final Object val) throws Exception {
		Values values = attribute.getValues();
		Serializable displayVal = (Serializable) val;

		if (displayVal != null) {
			Value v = null;
			if (values.isEmpty()) {
				v = new Value();
				v.set(displayVal.toString());
				values.add(0, v);

			} else {
				v = values.get(0);
				if (v.isModifiable()) {

					v.set(displayVal.toString());
					values.set(0, v);

				} else {
					String styleClass = v.getStyleClass();
					v = new Value(displayVal.toString());
					v.setStyleClass(styleClass);
					values.set(0, v);

					Visitors.unmodifiable(v);
				}

			}
		} else {
			Value v = null;
			if (!values.isEmpty()) {
				v = values.get(0);
			}
			if ((v != null) && v.isModifiable()) {
				v.set("");
				values.set(0, v);
			}
		}
	}

	/*
	 * Resolves the dependent attribute values, puts them into the passed
	 * lookup query and returns the display field value for the given save
	 * field value.
	 */
	public static String getDisplayFieldNameValue(Actor cActor, Map<String, String> dependentAttrValue, String lookupQuery, String displayFieldName, String saveFieldName, String saveFieldValue) {
		// The VO is built without an object key.
		AbstractLookupQueryVO lookupQueryVO = new LookupQueryVO(lookupQuery, displayFieldName, saveFieldName);
		Map<String, String> replaceValueMap = null;

		CustomizableLookupQuery lookupPlugin = getLookupQueryPluginInstance();
		// reading the dependent attributes details from lookups vo
		Map<String, DependentAttributeVO> dependentAttrs = lookupPlugin.getDependentAttributes(lookupQueryVO);
		// based on the dependent attributes details, get it values based on
		// source
		replaceValueMap = getDependentAttributeValuesBasedOnSource(cActor, dependentAttrValue, dependentAttrs, lookupQueryVO);

		// Substitution happens only when there is a query and at least one resolved value; the VO
		// is then updated so that the plugin resolves the display value against the substituted
		// query.
		if (lookupQuery != null) {
			if ((replaceValueMap != null) && (replaceValueMap.size() > 0)) {

				lookupQuery = lookupPlugin.replaceDependentAttributeValues(lookupQuery, dependentAttrs, replaceValueMap);
				// update dynamic sql query in vo
				lookupQueryVO.setLookupQueryString(lookupQuery);
			}
		}

		return lookupPlugin.getDisplayFieldNameValue(lookupQueryVO, saveFieldValue);
	}

	// collects the search criteria entered in the form
	private static class FilterActorVisitor implements Visitor {
		/**
		 * Actor whose collector lists and conjunction buffer this visitor fills.
		 */
		private GenericEntityLookupActor filterActor;

		// Constructor
		public FilterActorVisitor(	GenericEntityLookupActor filterActor) {
			this.filterActor = filterActor;
		}

		@Override
		public boolean enter(Visitable visitable) {
			if (visitable == null) {
				return true;
			}
			// Each Criteria appends its conjunction name in lower case with no separator, so AND
			// followed by OR gives andor.
			if (visitable instanceof Criteria) {

				Criteria crit = (Criteria) visitable;
				this.filterActor.conjunction.append(crit.getConjunction().name().toLowerCase());
			}

			if (visitable instanceof Attribute) {
				Attribute attribute = (Attribute) visitable;
				Object datum = null;

				Values values = attribute.getValues();
				Value value = null;
				if ((values != null) && !(values.isEmpty())) {
					value = values.get(0);
					if (value != null)
						datum = value.get();
				}

				// Any exception while collecting is logged only at FINE, and the appends for that
				// attribute that have not yet run are skipped.
				try {

					String id = attribute.getId();
					if (id != null) {
						// Missing or empty input is stored as an empty string, so an attribute
						// with an id still contributes a value.
						if ((datum == null) || datum.toString().equals("") || datum.toString().length() == 0) {
							datum = "";

						}

						this.filterActor.attributeList.add(id);
						this.filterActor.attrValueList.add(datum.toString());
						// The comparator is stored as its lower-cased enum name, so CONTAINS
						// becomes contains.
						this.filterActor.comparatorList.add(value.getComparator().name().toLowerCase());
						this.filterActor.attributeObjList.add(attribute.clone(true));

					}

				} catch (Exception e) {

					if (__.LOGGER.isLoggable(Level.FINE)) {
						__.LOGGER.logp(Level.FINE, getClass().getName(), "enter", "Error while preparing user advanced search filter criteria", e);
					}
				}
			}

			return true;
		}

		@Override
		public boolean leave(Visitable visitable) {
			return false;
		}

	}

	/**
	 * Stores the first value of a matching form attribute into its DependentAttributeVO. Entity
	 * values contribute their id and other values their text; any Attribute, matched or not,
	 * returns false and other nodes return true.
	 */
	public static class DependentAttributeValueCheckVisitor implements Visitor {

		private Map<String, DependentAttributeVO> dependentAttrDetails;
		private String attributeId;

		public DependentAttributeValueCheckVisitor(Map<String, DependentAttributeVO> dependentDetails) {
			this.dependentAttrDetails = dependentDetails;
			this.attributeId = null;
		}

		public DependentAttributeValueCheckVisitor(String attributeId, Map<String, DependentAttributeVO> dependentDetails) {
			this.attributeId = attributeId;
			this.dependentAttrDetails = dependentDetails;
		}

		@Override
		public boolean enter(Visitable visitable) {
			if (visitable == null) {
				return true;
			}

			if (visitable instanceof Attribute) {

				final Attribute attribute = (Attribute) visitable;
				Values values = attribute.getValues();

				if (values != null) {

					if (values.size() > 0) {
						Value value = values.get(0);
						String val = null;
						boolean isMatch = false;
						// An explicit id takes precedence over map membership, but the VO is still
						// fetched from the map, so an id that is absent from the map records
						// nothing.
						if (attributeId != null) {
							if (attributeId.equals(attribute.getId())) {
								isMatch = true;
							}
						} else if (dependentAttrDetails != null) {
							if (dependentAttrDetails.containsKey(attribute.getId())) {
								isMatch = true;
							}
						}
						if (isMatch) {
							DependentAttributeVO deDetails = dependentAttrDetails.get(attribute.getId());
							if (value.get() instanceof Entity) {// entity valued attribute
								Entity entity = (Entity) value.get();
								val = entity.getId();
							} else {// in case of normal text attributes
								val = value.getText();
							}
							if (deDetails != null)
								deDetails.setDependentAttrValue(val);
						}
					}
				}

				return false;
			}

			return true;
		}

		@Override
		public boolean leave(Visitable visitable) {
			// Method is not implemented
			return false;
		}

	}

	/**
	 * Asks the plugin registry for the provider on every call; on any exception the stack trace is
	 * printed and null is returned.
	 */
	public static CustomizableLookupQuery getLookupQueryPluginInstance() {
		CustomizableLookupQuery provider = null;
		try {
			PluginRegistry pluginRegistry = PluginFramework.getPluginRegistry();
			provider = (CustomizableLookupQuery) pluginRegistry.getPluginInstance(CustomizableLookupQuery.class.getName(), preferencesPluginID);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return provider;
	}

	/**
	 * Reads the current user's key from the context user preferences.
	 */
	public static String getLoggedInUserKey() {
		return (String) ContextManager.getUserPreference(ContextManager.USERDETAILS.KEY.getKey());
	}

	/**
	 * Walks from the given actor up through its parents, scanning each actor's current step for
	 * the named attribute; the first actor whose scan leaves a non-null value in the VO returns
	 * it. When the walk ends, the VO's value is returned, and null is returned when the name is
	 * null or not in the map.
	 */
	public static String getFormData(Actor cActor, String dependentAttrName, Map<String, DependentAttributeVO> dependentAttrs) {
		while (cActor != null) {
			Steps stepsForOperation = cActor.getOperation().getSteps();
			// Only an actor whose operation has steps is scanned.
			if (stepsForOperation != null) {
				Step step = cActor.getStep();
				if (step != null) {
					step.accept(new DependentAttributeValueCheckVisitor(dependentAttrName, dependentAttrs));
				}
			}

			if (dependentAttrName != null) {
				DependentAttributeVO dependentVO = dependentAttrs.get(dependentAttrName);
				if (dependentVO != null) {
					if (dependentVO.getDependentAttrValue() != null)
						return dependentVO.getDependentAttrValue();
				}
			}

			cActor = cActor.getParent();
		}
		if (dependentAttrName != null) {
			DependentAttributeVO dependentVO = dependentAttrs.get(dependentAttrName);
			if (dependentVO != null) {
				return dependentVO.getDependentAttrValue();// return from
															// formData
			}
		}

		return null;
	}

	// resolves the value of each dependent attribute based on its source
	public static Map<String, String> getDependentAttributeValuesBasedOnSource(Actor cActor, Map<String, String> dependentValue, Map<String, DependentAttributeVO> dependentAttrs, AbstractLookupQueryVO lookupQueryVO) {
		Map<String, String> replaceValueMap = new HashMap<>();
		String dependentAttrValue = null;
		String dependentAttrName = null;
		// prepare the dependent attribute value map, for that will check value
		// in passed dependent value and metadata
		if ((dependentAttrs != null) && !(dependentAttrs.isEmpty())) {
			for (Iterator iterator = dependentAttrs.keySet().iterator(); iterator.hasNext();) {
				dependentAttrName = (String) iterator.next();
				dependentAttrValue = null;
				DependentAttributeVO dependentAttr = dependentAttrs.get(dependentAttrName);
				// getSource maps the VO's source setting to the enum; a null result skips the
				// source lookup, leaving only the passed map and the % default.
				CustomizableLookupQuery.DependentAttributeSource dependentAttributeSource = CustomizableLookupQuery.DependentAttributeSource.getSource(dependentAttr.getSource());
				if (dependentAttributeSource != null) {
					switch (dependentAttributeSource) {
					case FORM_DATA:
						dependentAttrValue = getFormData(cActor, dependentAttrName, dependentAttrs);
						break;

					case ORGANIZATION_DATA:
						dependentAttrValue = getLookupQueryPluginInstance().getDependentAttributeOrganizationData(getLoggedInUserKey(), dependentAttrName);
						break;

					case REQUESTER_INFORMATION:
						dependentAttrValue = getLookupQueryPluginInstance().getDependentAttributeRequestorInformation(getLoggedInUserKey(), dependentAttrName);
						break;

					case RESOURCE_OBJECT_INFORMATION:
						// Uses the object key that was captured in the lookup VO.
						String objectKey = lookupQueryVO.getObjectKey();
						dependentAttrValue = getLookupQueryPluginInstance().getDependentAttributeResourceObjectInformation(objectKey, dependentAttrName);
						break;
					}
				}
				// If no value was found from the source, check the passed
				// dependent value map for the dependent attribute
				if ((dependentAttrValue == null || dependentAttrValue.isEmpty()) && (dependentValue != null && dependentValue.size() > 0)) {
					dependentAttrValue = dependentValue.get(dependentAttrName);
				}

				// If no value is present, use % so it will match all values
				if ((dependentAttrValue == null) || (dependentAttrValue.toString().isEmpty())) {
					dependentAttrValue = "%";
				}
				// A FORM_DATA attribute with nothing entered and no passed value is stored as %.
				replaceValueMap.put(dependentAttrName, dependentAttrValue);

			}
		}
		return replaceValueMap;
	}

}
