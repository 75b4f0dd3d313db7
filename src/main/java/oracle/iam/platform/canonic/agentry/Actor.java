package oracle.iam.platform.canonic.agentry;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import javax.faces.context.FacesContext;

import oracle.iam.platform.canonic.base.Action;
import oracle.iam.platform.canonic.base.Cursor;
import oracle.iam.platform.canonic.base.DataType;
import oracle.iam.platform.canonic.base.Intent;
import oracle.iam.platform.canonic.event.IntentEvent;
import oracle.iam.platform.canonic.event.IntentEventListener;
import oracle.iam.platform.canonic.model.Operation;
import oracle.iam.platform.canonic.model.OperationType;
import oracle.iam.platform.canonic.model.Result;
import oracle.iam.platform.canonic.model.Step;
import oracle.iam.platform.canonic.model.Steps;
import oracle.iam.platform.canonic.model.Target;
import oracle.iam.platform.canonic.model.Targets;
import oracle.iam.platform.canonic.resources.LRB;
import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.utils.I18nUtils;
import oracle.iam.platform.utils.SuperObject;
import oracle.iam.platform.utils.io.XmlPrintWriter;

/**
 * Base class for all CANONIC classes which perform an actor's tasks on an {@link Operation},
 * stepping through the operation's {@link Steps} and tracking which steps have been taken.
 * @param <A> the agent type
 */

public abstract class Actor<A extends Agent> extends SuperObject
implements IntentEventListener<IntentEvent>, Serializable {

    public static final ActorType DEFAULT_ACTOR_TYPE = ActorType.CANONIC;

    public static final boolean DEFAULT_PREPARED = false;

    public static final boolean DEFAULT_DIRTY = false;

    public static final boolean DEFAULT_RESET = false;

    public static final boolean DEFAULT_CANCELED = false;

    public static final boolean DEFAULT_PERFORMED = false;

    public static final boolean DEFAULT_TAKEN = false;

    private Boolean DEFAULT_PARENT_REFRESH_NEEDED = Boolean.FALSE;
    
    private static final Action[] EMPTY_ACTIONS = new OperationType[0];

    /**
     * The default actor class, named by ActorType.CANONIC. Its (ActorType, Agent, Operation)
     * constructor is the widest signature getActor can match.
     */
    public static final class CANONIC extends Actor<Agent> {
        public CANONIC(final ActorType actorType, final Agent agent, final Operation operation) {
            super(actorType, agent, operation);
        }
    } // end CANONIC inner class

    private final ActorType actorType;

    /**
     * Transient, so it is not serialized; getAgent restores it from agentTypeId.
     */
    private transient A agent;

    private final String agentTypeId;

    private final Operation operation;

    private Step step;

    /**
     * The state flags are Boolean so that null means unset; each getter then returns its DEFAULT_
     * constant.
     */
    private Boolean prepared;

    private Boolean reset;

    private Boolean dirty;

    private Boolean canceled;

    private Boolean performed;

    /**
     * Maps step id to taken flag. It is keyed by id, so two steps sharing an id share one flag.
     */
    private final Map<String, Boolean> taken;

    @SuppressWarnings("unchecked")
    private Target[] targets;

    private Action[] actions;

    @SuppressWarnings("unchecked")
    private Actor parent;

    private Boolean parentRefreshNeeded;

    private Intent intent;

    private String[] params = null;

    /**
     * @return the params
     */
    public String[] getParams() {
        return params;
    }

    /**
     * @param params the params to set
     */
    public void setParams(String[] params) {
        this.params = params;
    }

    /**
     * Removes the params
     */
    public void ridParams() {
        this.params = null;
    }

    private Map<String, String> parameters;

    /**
     * @return the parameters
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * @param parameters the parameters
     */
    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    /**
     * Removes the parameters
     */
    public void ridParameters() {
        this.parameters = null;
    }

    /**
     * Gets the specified {@link Actor} loaded with the specified {@link Operation} based on the specified {@link ActorType}
     * @param <A> the agent type
     * @param actorType
     * the specified {@link ActorType}
     * @param agent
     * the specified {@link Agent}
     * @param operation
     * the specified {@link Operation}
     * @param parent
     * the specified parent {@link Actor}
     * @return Actor
     * the specified {@link Actor}
     */
    @SuppressWarnings("unchecked")
    static <A extends Agent> Actor<A> getActor(final ActorType actorType, final A agent, final Operation operation, final Actor parent) {

        if (actorType == null) {
            throw new NullPointerException("actorType");
        }
        if (agent == null) {
            throw new NullPointerException("agent");
        }
        if (operation == null) {
            throw new NullPointerException("operation");
        }

        try {

            // The first NoSuchMethodException is kept so that, if no constructor matches anywhere
            // up to Agent, the error that is thrown names the agent's own class rather than Agent.
            NoSuchMethodException nsmeOriginal = null;
            Class<Actor<A>> actorClass = (Class<Actor<A>>) Class.forName(actorType.getClassName());
            Class<?> agentClass = agent.getClass();

            Constructor<Actor<A>> constructor = null;

            // walk up the agent's class hierarchy until a matching constructor is found
            while (constructor == null) {
                try {
                    // getConstructor finds only public constructors whose parameter types match
                    // exactly; a constructor taking a superclass of the agent is found through the
                    // loop, not by this lookup.
                    constructor = actorClass.getConstructor(new Class<?>[]{ActorType.class, agentClass, Operation.class});
                    if (constructor == null) {
                        throw new NullPointerException("constructor");
                    }
                }
                catch (NoSuchMethodException nsme) {
                    if (nsmeOriginal == null) {
                        nsmeOriginal = nsme;
                    }
                    // Stop once Agent itself has been tried; no wider agent class can match, so
                    // the first failure is rethrown.
                    if (agentClass == Agent.class) {
                        throw nsmeOriginal;
                    }
                    // Retry with the agent's superclass, so an actor class whose constructor takes
                    // a base agent type still accepts a more specific agent. For example, for an
                    // agent of class C extending B extending Agent, the lookup tries (ActorType,
                    // C, Operation), then B, then Agent.
                    agentClass = (Class<? extends A>) agentClass.getSuperclass();
                }
            }

            // The actor constructor requires actorType to name the actor's own class, which holds
            // here because the class was loaded from that same name.
            Actor<A> actor = constructor.newInstance(new Object[]{actorType, agent, operation});
            // The parent is set after construction because no actor constructor takes it; a null
            // parent is stored as given.
            actor.setParent(parent);
            return actor;

        } catch (Exception e) {
            // Every failure is logged and rethrown as IllegalStateException with its cause,
            // including a class that cannot be loaded, a missing constructor and an exception from
            // the constructor.
            __.LOGGER.log(Level.SEVERE, "IAM-0091000", e);
            throw new IllegalStateException(LRB.DEFAULT.getString("IAM-0091000"), e);
        }

    } // end static<A> getActor(...)

    /**
     * Instantiates a new <code>Actor</code>
     * @param actorType
     * the specified {@link ActorType}
     * @param agent
     * the specified {@link Agent}
     * @param operation
     * the specified {@link Operation}
     */
    public Actor(final ActorType actorType, final A agent, final Operation operation) {

        if (actorType == null) {
            throw new NullPointerException("actorType");
        }
        // Binds the instance to its ActorType: getActor loads the class named by the type, so a
        // subclass given a type that names another class fails here.
        if (!equal(getClass().getName(), actorType.getClassName())) {
            throw new InternalError("actor class mismatch");
        }
        if (agent == null) {
            throw new NullPointerException("agent");
        }
        if (operation == null) {
            throw new NullPointerException("operation");
        }
        this.actorType = actorType;
        this.agent = agent;
        // The type id is kept next to the transient agent so getAgent can look the agent up again
        // once it has been lost in serialization.
        this.agentTypeId = agent.getAgentType().getId();
        this.operation = operation;
        this.taken = new HashMap<String, Boolean>();

    } // end <init>()

    /**
     * @inheritDoc
     * @see oracle.iam.platform.utils.SuperObject#toString()
     */
    @Override
    public String toString() {
        return Bean.toString(this, xname, "actorType", "agent", "operation");
    }

    /**
     * Gets the specified {@link ActorType}
     * @return ActorType
     * the specified {@link ActorType}
     */
    public final ActorType getActorType() {
        // fall back to the default actor type
        if (actorType == null) {
            return DEFAULT_ACTOR_TYPE;
        }
        return actorType;
    }

    /**
     * Gets the specified {@link Agent}
     * @return A
     * the specified {@link Agent}
     */
    public final A getAgent() {
        // lazy load the agent referenced by this actor
        if (agent == null) {
            // With no Agency, this logs and returns null but leaves agent unset, so a later call
            // tries the lookup again.
            Agency agency = Agency.get();
            if (agency == null) {
                __.LOGGER.severe("IAM-0090000");
                return null;
            }
            // Unchecked cast: the agent registered under agentTypeId is taken to be of type A.
            agent = (A)agency.getAgent(agentTypeId);
        }
        return agent;
    }

    /**
     * Gets the specified {@link Operation}
     * @return Operation
     * the specified {@link Operation}
     */
    public final Operation getOperation() {
        return operation;
    }

    /**
     * Sets the specified {@link Step}
     * @param step
     * the specified {@link Step}
     */
    protected final void setStep(final Step step) {
        this.step = step;
    }

    /**
     * Removes the current {@link Step}
     */
    protected final void ridStep() {
        this.step = null;
    }

    /**
     * Gets the specified {@link Step}
     * @return Step
     * the specified {@link Step}
     */
    public final Step getStep() {
        return step;
    }

    /**
     * Sets the specified <code>prepared</code> flag
     * @param prepared
     * the specified <code>prepared</code> flag
     */
    protected final void setPrepared(final boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * Removes the <code>prepared</code> flag
     */
    protected final void ridPrepared() {
        this.prepared = null;
    }

    /**
     * Gets the specified <code>prepared</code> flag
     * @return boolean
     * the specified <code>prepared</code> flag
     */
    public final boolean isPrepared() {
        if (prepared == null) {
            return DEFAULT_PREPARED;
        }
        return prepared.booleanValue();
    }

    /**
     * Gets whether this actor can be prepared
     * @return boolean
     * whether this actor can be prepared
     */
    public boolean canPrepare() {
        return true;
    }

    /**
     * Prepares the actor and takes the first {@link Step} of its {@link Operation}, if it can be taken
     */
    public void prepare() {
        // prepare does not cause a dirty state
        setPrepared(true);
        // The prepared flag is set before any check, so the actor counts as prepared even when the
        // operation has no steps. The dirty flag is not touched.
        Operation operation = getOperation();
        if (operation == null) {
            return;
        }
        Steps steps = operation.getSteps();
        if (steps == null) {
            return;
        }
        Step step = steps.first();
        if (step == null) {
            return;
        }
        // take would mark the current step as taken, but on a fresh actor there is none, so only
        // the first step becomes current.
        if (canTake(step)) {
            take(step);
        }
    } // end prepare()

    /**
     * Sets the specified <code>reset</code> flag
     * @param reset
     * the specified <code>reset</code> flag
     */
    protected final void setReset(final boolean reset) {
        this.reset = reset;
    }

    /**
     * Removes the <code>reset</code> flag
     */
    protected final void ridReset() {
        this.reset = null;
    }

    /**
     * Gets the specified <code>reset</code> flag
     * @return boolean
     * the specified <code>reset</code> flag
     */
    public final boolean isReset() {
        if (reset == null) {
            return DEFAULT_RESET;
        }
        return reset.booleanValue();
    }

    /**
     * Gets whether this actor can be reset
     * @return boolean
     * whether this actor can be reset
     */
    public boolean canReset() {
        return true;
    }

    /**
     * Resets the actor, marking all steps as not taken, and takes the first {@link Step} if it can be taken
     */
    public void reset() {
        // The order matters. Every step is first marked not taken and the current step is cleared,
        // so the take below finds no current step to mark, and all steps read as not taken
        // afterwards.
        setReset(true);
        setTaken(false);
        setStep(null);
        Operation operation = getOperation();
        if (operation == null) {
            return;
        }
        Steps steps = operation.getSteps();
        if (steps == null) {
            return;
        }
        Step step = steps.first();
        if (step == null) {
            return;
        }
        if (canTake(step)) {
            take(step);
        }
    } // end reset()

    /**
     * Sets the specified <code>canceled</code> flag
     * @param canceled
     * the specified <code>canceled</code> flag
     */
    protected final void setCanceled(final boolean canceled) {
        this.canceled = canceled;
    }

    /**
     * Removes the <code>canceled</code> flag
     */
    protected final void ridCanceled() {
        this.canceled = null;
    }

    /**
     * Gets the specified <code>canceled</code> flag
     * @return boolean
     * the specified <code>canceled</code> flag
     */
    public final boolean isCanceled() {
        if (canceled == null) {
            return DEFAULT_CANCELED;
        }
        return canceled.booleanValue();
    }

    /**
     * Gets whether this actor can be canceled
     * @return boolean
     * whether this actor can be canceled
     */
    public boolean canCancel() {
        return true;
    }

    /**
     * Cancels the actor loaded with the specified {@link Operation} that sets it's cancel flag
     */
    public void cancel() {
        // Clears the current step without marking it taken, unlike perform.
        setCanceled(true);
        setStep(null);

    } // end cancel()

    /**
     * Sets the specified <code>isPerformed</code> flag
     * @param performed
     * the specified <code>isPerformed</code> flag
     */
    protected final void setPerformed(final boolean performed) {
        this.performed = performed;
    }

    /**
     * Removes the <code>isPerformed</code> flag
     */
    protected final void ridPerformed() {
        this.performed = null;
    }

    /**
     * Gets the specified <code>isPerformed</code> flag
     * @return boolean
     * the specified <code>isPerformed</code> flag
     */
    public final boolean isPerformed() {
        if (performed == null) {
            return DEFAULT_PERFORMED;
        }
        return performed.booleanValue();
    }

    /**
     * Gets whether this actor can be performed
     * @return boolean
     * whether this actor can be performed
     */
    public boolean canPerform() {
        return true;
    }

    /**
     * Performs the actor loaded with the specified {@link Operation} that sets it's performed flag
     */
    public Cursor<Result> perform() {
        // The current step is marked taken before it is cleared, since setTaken ignores a null
        // step. The base implementation returns no results.
        setPerformed(true);
        setTaken(getStep(),true);
        setStep(null);
        return null;
    } // end perform()

    /**
     * Sets the specified <code>taken</code> flag of the specified {@link Step}
     * @param step
     * the specified {@link Step}
     * @param taken
     * the specified <code>taken</code> flag
     */
    protected final void setTaken(final Step step, final boolean taken) {
        if (step == null) {
            return;
        }
        this.taken.put(step.getId(), taken);
    }

    /**
     * Sets the specified <code>taken</code> flag for the actor's {@link Steps}
     * @param taken
     * the specified <code>taken</code> flag
     */
    protected final void setTaken(final boolean taken) {
        // Writes an explicit entry for every step, whereas ridTaken removes entries. Both make
        // isTaken report false, but only the entries stay in the printed Taken element.
        Operation operation = getOperation();
        if (operation == null) {
            return;
        }
        Steps steps = operation.getSteps();
        if (steps == null) {
            return;
        }
        for (Step step : steps) {
            if (step == null) {
                continue;
            }
            this.taken.put(step.getId(), taken);
        }
    }

    /**
     * removes the <code>taken</code> flag for the specified {@link Step}
     * @param step
     * the specified {@link Step}
     */
    protected final void ridTaken(final Step step) {
        if (step == null) {
            return;
        }
        taken.remove(step.getId());
    }

    /**
     * removes the <code>taken</code> flag for all actor's {@link Steps}
     */
    protected final void ridTaken() {
        taken.clear();
    }

    /**
     * Gets the specified <code>taken</code> flag of the specified {@link Step}
     * @param step
     * the specified {@link Step}
     * @return boolean
     * the specified <code>taken</code> flag
     */
    public final boolean isTaken(final Step step) {
        if (step == null) {
            return false;
        }
        String id = step.getId();
        // The key is checked first because unboxing the null that get returns for a missing id
        // would throw NullPointerException.
        if (!taken.containsKey(id)) {
            return false;
        }
        return taken.get(id);
    }

    /**
     * Gets whether this actor is <code>taken</code>, meaning all steps in the actor's operation have been taken.
     * @return boolean
     * If all steps of the operation have been <code>taken</code>, then <code>true</code>.  Otherwise, <code>false</code>.
     */
    public final boolean isTaken() {

        // With no operation or no steps, the actor counts as fully taken. Null entries in the
        // steps are skipped below.
        Operation operation = getOperation();
        if (operation == null) {
            return true;
        }

        Steps steps = operation.getSteps();
        if (steps == null) {
            return true;
        }

        for (Step step : steps) {
            if (step == null) {
                continue;
            }
            String id = step.getId();
            // A step with no entry or with a false entry makes the whole actor not taken.
            if (!taken.containsKey(id) || !taken.get(id)) {
                return false;
            }
        }

        return true;
    } // end isTaken()

    /**
     * Gets whether the specified step can be taken, meaning it is contained in the {@link Steps} of the actor's {@link Operation}.
     * @param step
     * the specified {@link Step}
     * @return boolean
     * whether the step can be taken
     */
    public boolean canTake(final Step step) {

        if (step == null) {
            return false;
        }

        Operation operation = getOperation();
        if (operation == null) {
            return false;
        }

        Steps steps = operation.getSteps();
        if (steps == null) {
            return false;
        }

        // Only membership is checked. Order and taken state do not matter, so any step of the
        // operation can be taken, before or after the current one.
        return steps.contains(step);

    } // end canTake(...)

    /**
     * Takes a step, meaning the current step is marked as taken and the specified step, which must be
     * contained in the {@link Steps} of the {@link Operation}, becomes the current step.
     * @param step
     * the specified {@link Step}
     */
    public void take(final Step step) {

        if (step == null) {
            throw new NullPointerException("step");
        }

        Operation operation = getOperation();
        if (operation == null) {
            throw new NullPointerException("operation");
        }

        Steps steps = operation.getSteps();
        if (steps == null) {
            throw new NullPointerException("steps");
        }

        // Each condition under which canTake returns false makes take throw instead.
        if (!steps.contains(step)) {
            throw new IllegalArgumentException("step");
        }

        // The step being left is marked taken before the new one becomes current. Taking the
        // current step again marks it taken and keeps it current.
        setTaken(getStep(), true);
        setStep(step);

    } // end take(...)

    /**
     * Gets whether this actor can proceed to the <code>next</code> step in the {@link Operation}, based on the actor's current {@link Step}
     * @return boolean
     * <code>true</code> if it is possible to navigate forward to the <code>next</code> {@link Step}.  Otherwise, <code>false</code>.
     */
    public final boolean canNext() {
        Operation operation = getOperation();
        if (operation == null) {
            return false;
        }
        Steps steps = operation.getSteps();
        if (steps == null) {
            return false;
        }
        Step step = steps.next(getStep());
        if (step == null) {
            return false;
        }
        // True exactly when next would succeed, so callers can test first rather than catch the
        // exceptions next throws.
        return canTake(step);
    } // end canNext()

    /**
     * Advances to the <code>next</code> step in the {@link Operation}, using the actor's current {@link Step}
     */
    public final void next() {
        Operation operation = getOperation();
        if (operation == null) {
            throw new NullPointerException("operation");
        }
        Steps steps = operation.getSteps();
        if (steps == null) {
            throw new NullPointerException("steps");
        }
        Step step = steps.next(getStep());
        if (step == null) {
            throw new NullPointerException("step");
        }
        // Moving forward or, in previous, backward both mark the step left as taken, so taken
        // records visited steps, not their order.
        take(step);
    } // end next()

    /**
     * Gets whether this actor can proceed to the <code>previous</code> step in the {@link Operation}, based on the actor's current {@link Step}
     * @return boolean
     * <code>true</code> if it is possible to navigate backwards to the <code>previous</code> {@link Step}.  Otherwise, <code>false</code>.
     */
    public final boolean canPrevious() {
        Operation operation = getOperation();
        if (operation == null) {
            return false;
        }
        Steps steps = operation.getSteps();
        if (steps == null) {
            return false;
        }
        Step step = steps.previous(getStep());
        if (step == null) {
            return false;
        }
        return canTake(step);
    } // end canPrevious()

    /**
     * Advances backwards to the <code>previous</code> step in the {@link Operation}, using the actor's current {@link Step}
     */
    public final void previous() {
        Operation operation = getOperation();
        if (operation == null) {
            throw new NullPointerException("operation");
        }
        Steps steps = operation.getSteps();
        if (steps == null) {
            throw new NullPointerException("steps");
        }
        Step step = steps.previous(getStep());
        if (step == null) {
            throw new NullPointerException("step");
        }
        take(step);
    } // end previous()

    /**
     * Sets the targets from the operation type's {@link Targets}, or removes them if there are none
     */
    protected final void retarget() {
        Targets targets = getOperation().getOperationType().getTargets();
        // An empty Targets is stored as null, so isTargetable returns false and getTargets returns
        // null rather than an empty array.
        if (targets == null || targets.isEmpty()) {
            ridTargets();
        }
        else {
            setTargets(targets.toArray(new Target[targets.size()]));
        }
    }

    /**
     * Sets the specified {@link Target}(s) the actor is to affect
     * @param targets
     * the specified {@link Target}(s) this actor is to affect
     */
    protected final void setTargets(final Target... targets) {
        this.targets = targets;
    }

    /**
     * removes the specified {@link Target}(s) the actor is to affect
     */
    protected final void ridTargets() {
        this.targets = null;
    }

    /**
     * Gets the specified {@link Target}(s) the actor is to affect
     * @return Target[]
     * the specified {@link Target}(s) this actor is to affect
     */
    @SuppressWarnings("unchecked")
    public final Target[] getTargets() {
        return targets;
    }

    /**
     * @return boolean
     * whether this actor has any targets
     */
    public final boolean isTargetable() {
        return targets != null && targets.length > 0;
    }

    /**
     * @param targets
     * the targets to check
     * @return boolean
     * always <code>true</code>
     */
    public static boolean isTargeted(final Target... targets) {
        // Returns true for any input, including none. ActorType.isTargeted calls this reflectively
        // on the actor class named by the type, so a subclass that declares its own static
        // isTargeted changes the answer for that type.
        return true;
    }

    /**
     * @return Action[]
     * the actions, or an empty array if none are set
     */
    public final Action[] getActions() {
        // Never returns null.
        return actions != null ? actions : EMPTY_ACTIONS;
    }

    /**
     * @param actions
     * the actions to set
     */
    protected final void setActions(final Action... actions) {
        this.actions = actions;
    }

    /**
     * Removes the actions
     */
    protected final void ridActions() {
        this.actions = null;
    }

    /**
     * Sets the specified <code>parent</code> actor refresh needed flag
     * @param parentRefreshNeeded
     * the specified <code>parent</code> actor refresh needed flag
     */
    protected final void setParentRefreshNeeded(boolean parentRefreshNeeded) {
        this.parentRefreshNeeded = parentRefreshNeeded;
    }

    /**
     * Removes the <code>parent</code> actor refresh needed flag
     */
    protected final void ridParentRefreshNeeded() {
        parentRefreshNeeded = null;
    }

    /**
     * Gets the specified <code>parent</code> actor refresh needed flag
     * @return boolean
     * the specified <code>parent</code> actor refresh needed flag
     */
    public final boolean isParentRefreshNeeded() {
        if (parentRefreshNeeded == null) {
            return DEFAULT_PARENT_REFRESH_NEEDED.booleanValue();
        }
        return parentRefreshNeeded.booleanValue();
    }

    /**
     * Sets the specified <code>parent</code> actor
     * @param parent
     * the specified <code>parent</code> actor
     */
    @SuppressWarnings("unchecked")
    private void setParent(final Actor parent) {
        this.parent = parent;
    }

    /**
     * Gets the specified <code>parent</code> actor
     * @return Actor
     * the specified <code>parent</code> actor
     */
    public final Actor getParent() {
        return parent;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(final Intent intent) {
        this.intent = intent;
    }

    public void ridIntent() {
        this.intent = null;
    }

    @Override
    public void receiveEvent(IntentEvent evt) {

    }

    /**
     * Sets the specified <code>dirty</code> flag
     * @param dirty
     * the specified <code>dirty</code> flag
     */
    public void setDirty(final Boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Gets the specified <code>dirty</code> flag
     * @return Boolean
     * the specified <code>dirty</code> flag
     */
    public Boolean isDirty() {
        // Returns a boxed Boolean, but never null.
        if (dirty == null) {
            return DEFAULT_DIRTY;
        }
        return dirty;
    }

    /**
     * Marks the state of this actor has having been changed.
     */
    public void markDirty() {
        dirty = true;
    }

    /**
     * Marks the state of this actor as having not been changed.
     */
    public void markClean() {
        dirty = false;
    }

    /**
     * Invoked by XML printable framework, overriding ancestor, this method gives the derived class the opportunity
     * to add any attributes the object may have as part of its XML tag.
     * @return String
     * A string denoting the value of an XML tag's attribute; if none, <code>null</code>
     */
    @Override
    protected String xatts() {
        return xatts(new String[]{
            super.xatts(),
            "prepared=\"" + isPrepared() + "\"",
            "reset=\"" + isReset() + "\"",
            "canceled=\"" + isCanceled() + "\"",
            "performed=\"" + isPerformed() + "\"",
            "taken=\"" + isTaken() + "\""
        });
    }

    /**
     * Invoked by XML printable framework, overriding ancestor, this method gives the derived class the opportunity
     * to add any content as part of its XML tag.
     * @param out
     * The <code>XmlPrintWriter</code> that the XML is to be printed to
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void xprintb(final XmlPrintWriter out) {
        super.xprintb(out);
        out.xprint(getActorType(), "ActorType");
        // String.valueOf prints a null agent as "null" when no Agency is available. Calling
        // getAgent here may trigger the lazy lookup.
        out.xprint(String.valueOf(getAgent()), "Agent");
        out.xprint(getOperation(), "Operation");
        Step step = getStep();
        if (step != null) {
            out.xprintot("Step");
            out.indent();
            out.xprint(step.getId(), "Id");
            out.revert();
            out.xprintct("Step");
        }
        if (!taken.isEmpty()) {
            out.xprintot("Taken");
            out.indent();
            // HashMap order, so steps are not printed in operation order.
            for (String id : taken.keySet()) {
                out.xprintot("Step", "taken=\"" + taken.get(id) + "\"");
                out.indent();
                out.xprint(id, "Id");
                out.revert();
                out.xprintct("Step");
            }
            out.revert();
            out.xprintct("Taken");
        }
        out.xprint(getTargets(), "Targets");
    }

    /**
     * Gets the locale of the current view; subclasses may override this for custom logic.
     * @return Locale
     * The locale of the current view.
     */
    public Locale getLocale() {
        // Needs a current FacesContext; outside a JSF request getCurrentInstance returns null and
        // this throws NullPointerException.
        return FacesContext.getCurrentInstance().getViewRoot().getLocale();
    }

    /**
     * Formats a date attribute value according to the locale of the current view.
     * @param val
     * The original value, as a <code>yyyy-MM-dd</code> string, a time in milliseconds or a date.
     * @param dataType
     * It tells us the type of the transformation that we need to do to apply on the source.
     * @return String
     * The formatted value for the attribute.
     * @throws ParseException
     */
    public String processDateAttributeValue(
            Object val,
            DataType dataType)
    throws ParseException {
        // The locale is read from the view root directly, so an override of getLocale does not
        // change the formatting here.
        Locale locale = (FacesContext.getCurrentInstance()).getViewRoot().getLocale();
        Date date = null;
        String offset = null;
        // A new SimpleDateFormat per call, since instances are not thread-safe. It parses in the
        // default time zone and is lenient, so an out-of-range month or day rolls over instead of
        // failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        if (val instanceof java.lang.String) {
            try {
                date = sdf.parse(val.toString());
            } catch (ParseException pe) {
                // Logged at INFO and rethrown unchanged.
                __.LOGGER.log(Level.INFO, "error in parsing the attribute value");
                throw pe;
            }
        } else if (val instanceof java.lang.Long) {
            // A Long is read as milliseconds since the epoch.
            date = new Date(((Long) val).longValue());
        } else if (val instanceof Date) {
            // Any other value, including null, leaves date null, and that null is passed on to the
            // formatter.
            date = (Date) val;
        }
        String finalVal = null;

        // offset is always null here. With no data type, date and time are formatted; DATE_ONLY
        // formats the date alone; any other data type returns null.
        if (null == dataType) {
            finalVal = I18nUtils.formatDateTime(date, locale, offset);
        } else if (dataType.equals(DataType.DATE_ONLY)) {
            finalVal = I18nUtils.formatDate(date, locale);
        }
        return finalVal;
    } // end processDateAttributeValue(...)

} // end Actor class
