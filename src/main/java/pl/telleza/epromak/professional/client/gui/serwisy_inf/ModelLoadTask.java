/*
 * Loads the market message list through the remote data service and splits it into the model's
 * pinned and unpinned lists, then builds the filtered copies that the two tables show. callService
 * starts the request with the callback that the AsyncTask base supplies, and handleResult casts
 * the reply and hands it to applyResult. All state lives in the owner controller's
 * ServiceInfoModel, reached through owner.data, which must already hold a ServiceInfoModel. The
 * second list holds pinned messages and the fourth its filtered view for the top table; the first
 * holds unpinned messages and the third its filtered view for the bottom table.
 */
package pl.telleza.epromak.professional.client.gui.serwisy_inf;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.InfoKomunikatHeaderDTO;
import pl.telleza.epromak.epmplus.api.dto.impl.serwisyinformacyjne.ListInfoKomunikatHeaderDTO;
import pl.telleza.epromak.epmpluspush.connector.rpc.ServiceLocator;
import pl.telleza.epromak.professional.client.gui.mvc.framework.binding.AsyncTask;
import pl.telleza.epromak.professional.client.gui.serwisy_inf.komunikaty_z_rynku.KomZRynkuFilter;

class ModelLoadTask extends AsyncTask
{
	final SerwisInfoController owner;

	ModelLoadTask( SerwisInfoController owner ) {
		this.owner = owner;
	}

	@Override
	protected void callService( AsyncCallback asyncCallback )
	{
		ServiceLocator.daneServiceFacade.getKomunikatyZRynku( asyncCallback );
	}

	protected void applyResult( ListInfoKomunikatHeaderDTO plpuiResult )
	{
		// Missing lists are created first so the adds below never reach null; lists that already
		// exist are kept and appended to.
		if( ((ServiceInfoModel)owner.data).getKomunikatyModel().getSecondItems() == null )
			((ServiceInfoModel)owner.data).getKomunikatyModel().setSecondItems( new ArrayList() );
		if( ((ServiceInfoModel)owner.data).getKomunikatyModel().getFirstItems() == null )
			((ServiceInfoModel)owner.data).getKomunikatyModel().setFirstItems( new ArrayList() );

		// A null or empty reply adds nothing, but the sort and filter steps below still run and
		// rebuild the third and fourth lists from what the model already holds.
		if( plpuiResult.getLista() != null && ! plpuiResult.getLista().isEmpty() )
		{
			for( final InfoKomunikatHeaderDTO vpuiMessage : plpuiResult.getLista() )
			{
				// Only a TRUE flag counts as pinned; a null flag counts as unpinned, so that
				// message goes into the first list.
				if(vpuiMessage.getPrzypiecie() != null && vpuiMessage.getPrzypiecie())
				{
					((ServiceInfoModel)owner.data).getKomunikatyModel().getSecondItems().add(vpuiMessage);
				}
				else
					((ServiceInfoModel)owner.data).getKomunikatyModel().getFirstItems().add(vpuiMessage);
			}
		}

		// Only the unpinned list is sorted here, by date through DataKomunikatuComparator; the
		// pinned list keeps the order in which the reply listed it.
		if( ((ServiceInfoModel)owner.data).getKomunikatyModel().getFirstItems() != null )
		{
			Collections.sort(((ServiceInfoModel)owner.data).getKomunikatyModel().getFirstItems(), new DataKomunikatuComparator(this));
		}

		// Both filtered lists are built from the same search text and the same three source
		// toggles held in the model, so the top and bottom tables apply one filter.
		List pulpuiTopItems =
			KomZRynkuFilter.filterList(((ServiceInfoModel)owner.data).getKomunikatyModel().getSecondItems(),
				((ServiceInfoModel)owner.data).getKomunikatyModel().getSearchText(),
				((ServiceInfoModel)owner.data).getKomunikatyModel().isShowBiuroNews(),
				((ServiceInfoModel)owner.data).getKomunikatyModel().isShowEbiEspi(),
				((ServiceInfoModel)owner.data).getKomunikatyModel().isShowDepeszaNews());
		((ServiceInfoModel)owner.data).getKomunikatyModel().setFourthItems( pulpuiTopItems );

		List pulpuiBottomItems =
			KomZRynkuFilter.filterList( ((ServiceInfoModel)owner.data).getKomunikatyModel().getFirstItems(),
				((ServiceInfoModel)owner.data).getKomunikatyModel().getSearchText(),
				((ServiceInfoModel)owner.data).getKomunikatyModel().isShowBiuroNews(),
				((ServiceInfoModel)owner.data).getKomunikatyModel().isShowEbiEspi(),
				((ServiceInfoModel)owner.data).getKomunikatyModel().isShowDepeszaNews());
		((ServiceInfoModel)owner.data).getKomunikatyModel().setThirdItems( pulpuiBottomItems );
	}

	@Override
	protected void handleResult( Object plpuiResult )
	{
		// The reply arrives as Object and is cast to ListInfoKomunikatHeaderDTO; any other type
		// throws ClassCastException.
		applyResult((ListInfoKomunikatHeaderDTO)plpuiResult);
	}
}
