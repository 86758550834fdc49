/*
 * A tagged value for one entry in an incident feed. Each static factory sets the type and fills
 * only the fields that type uses, leaving the rest at null or 0. Readers should switch on
 * getType() before picking a getter. For example, createImageRI leaves text, both incidents,
 * action and extendedAction null, so only getImageRes carries data.
 */
package dk.tallazo.android.sportplatform.core.model.vo;

import dk.tallazo.android.sportplatform.core.model.entities.ExtendedAction;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.handball.Action;

public class RichIncidentVO {
	/**
	 * The type decides which field holds data: the PLAIN_TEXT kinds use text, the PLAIN_IMAGE
	 * kinds use imageRes, the ENET kinds use the incident fields, HANDBALL_INCIDENT uses action
	 * and AMISCO_INCIDENT uses extendedAction.
	 */
	public enum Type {
		PLAIN_TEXT, PLAIN_TEXT_HANDBALL, PLAIN_IMAGE, PLAIN_IMAGE_HANDBALL, ENET_INCIDENT, ENET_DOUBLE_INCIDENT, HANDBALL_INCIDENT, AMISCO_INCIDENT
	};

	Type type;
	String text;
	int imageRes;
	Incident originalIncident;
	/**
	 * Set only by createEnetDoubleRI, so it is null for every other type.
	 */
	Incident additionalIncident;
	
	Action action;
	ExtendedAction extendedAction;

	public static RichIncidentVO createTextRI(String text) {
		RichIncidentVO ri = new RichIncidentVO();
		ri.text = text;
		ri.type = Type.PLAIN_TEXT;
		return ri;
	}
	
	public static RichIncidentVO createTextHandballRI(String text) {
		RichIncidentVO ri = new RichIncidentVO();
		ri.text = text;
		ri.type = Type.PLAIN_TEXT_HANDBALL;
		return ri;
	}

	public static RichIncidentVO createImageRI(int imgRes) {
		RichIncidentVO ri = new RichIncidentVO();
		ri.imageRes = imgRes;
		ri.type = Type.PLAIN_IMAGE;
		return ri;
	}
	public static RichIncidentVO createImageHandballRI(int imgRes) {
		RichIncidentVO ri = new RichIncidentVO();
		ri.imageRes = imgRes;
		ri.type = Type.PLAIN_IMAGE_HANDBALL;
		return ri;
	}

	public static RichIncidentVO createEnetIcidentRI(Incident incident) {
		RichIncidentVO ri = new RichIncidentVO();
		ri.originalIncident = incident;
		ri.type = Type.ENET_INCIDENT;
		return ri;
	}

	/**
	 * The first argument becomes the original incident and the second the additional one, so
	 * argument order decides what each getter returns.
	 */
	public static RichIncidentVO createEnetDoubleRI(Incident subst, Incident inj) {
		RichIncidentVO ri = new RichIncidentVO();
		ri.originalIncident = subst;
		ri.additionalIncident = inj;
		ri.type = Type.ENET_DOUBLE_INCIDENT;
		return ri;
	}

	public Type getType() {
		return type;
	}

	public Incident getOriginalIncident() {
		return originalIncident;
	}

	public Incident getAdditionalIncident() {
		return additionalIncident;
	}

	public String getText() {
		return text;
	}

	public int getImageRes() {
		return imageRes;
	}

	public ExtendedAction getExtendedAction() {
		return extendedAction;
	}
	
	public Action getAction() {
		return action;
	}

	public static RichIncidentVO createFromAmisco(ExtendedAction input) {
		RichIncidentVO richIncidentVO = new RichIncidentVO();
		richIncidentVO.extendedAction = input;
		richIncidentVO.type = Type.AMISCO_INCIDENT;
		return richIncidentVO;
	}
	
	public static RichIncidentVO createFromHandball(Action input) {
		RichIncidentVO richIncidentVO = new RichIncidentVO();
		richIncidentVO.action = input;
		richIncidentVO.type = Type.HANDBALL_INCIDENT;
		return richIncidentVO;
	}
}
