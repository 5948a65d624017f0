/*
 * Handles a group-status event for the instrument the handler context has already resolved,
 * branching on the status code the message carries. Only status "03" changes state: the message is
 * re-read as a KidMsg and six of its text fields are copied onto the in-memory instrument stored
 * under the group symbol. This copy runs under a lock on the shared session state. The other
 * statuses leave memory and the database untouched, and a context without group information ends
 * processing at once.
 */
package pl.telleza.epromak.professional.common.dbsource;

import pl.telleza.epromak.professional.a.a.xdp.InstrumentDetailsMessage;
import pl.telleza.epromak.professional.a.a.xdp.InstrumentEventMessage;
import pl.telleza.epromak.professional.a.a.xdp.KidMsg;
import pl.telleza.epromak.professional.common.CurrentDate;
import pl.telleza.epromak.professional.common.DatabaseLink;
import pl.telleza.epromak.professional.common.common.util.DateTime;
import pl.telleza.epromak.professional.common.memdb.Instrument2;
import pl.telleza.epromak.professional.common.memdb.MemDatabase;
import pl.telleza.epromak.professional.util.Logf;
import pl.telleza.epromak.professional.xdp.XdpException;

public class GroupStatusHandler extends MessageHandler
{
	private Logf logger = new Logf(GroupStatusHandler.class);
	/**
	 * The codes are matched with equals against the string from getInternalMsgType, so a code
	 * written any other way, such as "3" or " 03", matches no branch and the message changes
	 * nothing.
	 */
	private String statusOne = "01";
	private String statusTwo = "02";
	private String statusThree = "03";

	public GroupStatusHandler(DatabaseLink dbStore, MemDatabase memStore, CurrentDate currDateState)
	{
		super("XdpMsg592", dbStore, memStore, currDateState);
	}

	@Override
	public void processMessage(byte[] rawData, HandlerContext context)
			throws XdpException
	{
		InstrumentEventMessage instrumentEventMsg = (InstrumentEventMessage) context.currentMessage;

		String symbol = null;
		Instrument2 group = context.groupInfo;

		// Without a resolved group there is no symbol to key the instrument lookup, so the message
		// is dropped here.
		if (group == null)
			return;
		symbol = group.symbol;

		DateTime sourceTime = new DateTime(instrumentEventMsg.getDate(), true);
		DateTime sessionDate = this.sessionDate.getDate();

		// The status code is the string returned by getInternalMsgType.
		String status = instrumentEventMsg.getInternalMsgType();
		instrumentEventMsg.getBodyMessage();

		if (this.statusOne.equals(status))
		{
			// nothing is stored for this status
		}
		else if (this.statusTwo.equals(status))
		{
			InstrumentDetailsMessage instrumentDetailsMessage = new InstrumentDetailsMessage(instrumentEventMsg);
		}
		else if (this.statusThree.equals(status))
		{
			KidMsg kidMessage = new KidMsg(instrumentEventMsg);
			String isin = kidMessage.getTypeOfInstrument();
			String nip = kidMessage.getKidVersion();
			String regon = kidMessage.getKidIssueDate();
			String krs = kidMessage.getValueAtRisk();
			String nsf = kidMessage.getHoldingPeriod();
			String fax = kidMessage.getKidUrl();

			// The lock on sessionState keeps this read-modify-write of the instrument apart from
			// the other handlers in this package that lock the same object. The instrument is
			// fetched, its fields are overwritten, and then it is added back under the same
			// symbol.
			if (this.sessionState != null)
				synchronized (this.sessionState)
				{
					this.sessionState.setDateAndTag(sourceTime, String.valueOf(
							instrumentEventMsg.getStartTime()));
					Instrument2 instrumentInfo = this.sessionState.getInstruments()
							.getInstrument(symbol);
					instrumentInfo.country = isin;
					instrumentInfo.indexName = nip;
					instrumentInfo.category = regon;
					instrumentInfo.subcategory = krs;
					instrumentInfo.tag = nsf;
					instrumentInfo.note = fax;
					this.sessionState.getInstruments().addInstrument(
							symbol, instrumentInfo);
				}
		}
	}

	@Override
	public void resetState()
	{
		if (this.store != null);
	}
}
