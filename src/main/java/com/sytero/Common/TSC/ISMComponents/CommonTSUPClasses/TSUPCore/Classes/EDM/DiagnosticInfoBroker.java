/*
 * Builds diagnostic settings for a process from the diagnostic tables of the offline
 * configuration. A slash-separated element path is first reduced to a managed-object ID, and that
 * ID selects an entry in the operative or test level table, depending on the requested state. The
 * entry's integer levels are turned into DiagnosticLevel values through a converter whose mapping
 * comes from the core configuration. The max rate for the same ID is looked up separately, and the
 * three values are packed into one TSS_DiagnosticInfo.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.EDM;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.TSS_DiagnosticInfo;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.DiagnosticInfos;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.InitialDiagnosticOperativeLevel;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.InitialDiagnosticTestLevel;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.MaxRateProducedDiagnosticMessagesPerMinute;
import com.sytero.EDM.EDA.ISMData.System_Data_Physical_Model.StateInfoType;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public class DiagnosticInfoBroker {
	
	
	private final DiagnosticLevelConverter             m_conv;
	private final DiagnosticInfos                      m_info;
	
	
	public DiagnosticInfoBroker(DiagnosticInfos p_info) {
		m_info = p_info;
		m_conv= new DiagnosticLevelConverter();
	}
	
	private static TSS_DiagnosticInfo makeDiagnosticInfo(DiagnosticLevel p_generation, DiagnosticLevel p_distribution, int p_maxrate) {
		TSS_DiagnosticInfo l_info = new TSS_DiagnosticInfo();
		l_info.setDiagGeneration(p_generation);
		l_info.setDiagnDistribution(p_distribution);
		l_info.setMaxDiagnosticRate(p_maxrate);
		return l_info;
	}
	
	
	/**
	 * Keeps parts 0, 1 and 3 of the path and drops part 2, and each kept part must contain exactly
	 * one dot. For example, "s.a/p.b/x/q.c" gives "s.SYS|p.APPL|q.PROC". A path with fewer than
	 * four parts, or any kept part with no dot or more than one, gives the empty string.
	 */
	private static String getProcessObjectID(String p_elementhPath) {
	
		String l_managedObjId=""; 
	
		String[] l_elements = p_elementhPath.split("/");
		if (l_elements.length >= 4) {
			
			String[] l_sysName = l_elements[0].split("\\.");
			String[] l_applName= l_elements[1].split("\\.");
			String[] l_procName= l_elements[3].split("\\.");
			
			if (l_sysName.length == 2 && l_applName.length==2 && l_procName.length==2) {
				l_managedObjId = l_sysName[0] + ".SYS|"+
						l_applName[0] + ".APPL|"+
						l_procName[0] +".PROC";
			}
		}
			
		return l_managedObjId;

	}
	
	/**
	 * p_state must be non-null because equals is called on it. A state other than OPERATIVE or
	 * TEST gives null, and so does an ID that has no entry in the chosen table.
	 */
	public TSS_DiagnosticInfo getDiagnosticInfo(String p_obj, StateInfoType p_state) {
		
		String l_objID = getProcessObjectID(p_obj);
		
		if (p_state.equals(StateInfoType.OPERATIVE))    return getOperativeDiagnosticInfo(l_objID);
		if (p_state.equals(StateInfoType.TEST))         return getTestDiagnosticInfo     (l_objID);
		
		return null;
	}
	
	/**
	 * Takes an ID already in managed-object form, not an element path. If several entries share
	 * the ID, findAny may return any one of them; if none matches, the rate is 0.
	 */
	public int getMaxRateDiagnostic(String p_obj) {
		
		List<MaxRateProducedDiagnosticMessagesPerMinute> l_rates = m_info.getItsMaxRateProducedDiagnosticMessagesPerMinute();
		
		Stream<MaxRateProducedDiagnosticMessagesPerMinute> l_streamRates    = l_rates.stream();
		Stream<MaxRateProducedDiagnosticMessagesPerMinute> l_streamRatesFilt= l_streamRates.filter(p_x->p_x.getManagedObjID().getValue().equals(p_obj));
		
		Optional<MaxRateProducedDiagnosticMessagesPerMinute> l_opt = l_streamRatesFilt.findAny();
		if (l_opt.isPresent()) {
			return l_opt.get().getMaxRateOfProducedDiagnosticMessagesPerMinute().getValue();	
		}
		return 0;
	}
	
	private TSS_DiagnosticInfo getOperativeDiagnosticInfo(String p_obj) {
		
		DiagnosticLevel  l_maxOperative = DiagnosticLevel.DiagnosticLevel_DEBUG_1;		
		List<InitialDiagnosticOperativeLevel> l_diag       = m_info.getItsInitialDiagnosticOperativeLevel();
	
		Stream<InitialDiagnosticOperativeLevel> l_streamdiag   = l_diag.stream();
		Stream<InitialDiagnosticOperativeLevel> l_streamdiagfilter = l_streamdiag.filter(p_x->p_x.getManagedObjID().getValue().equals(p_obj));
	
		Optional<InitialDiagnosticOperativeLevel> l_value= l_streamdiagfilter.findAny();
		
				
		
		if (l_value.isPresent()) {
			
			int  l_diagLevelGene = l_value.get().getDiagnosticOperativeLevelGeneration().getValue();
			int  l_diagLevelDist = l_value.get().getDiagnosticOperativeLevelDistribution().getValue();

			int  l_rate           = getMaxRateDiagnostic(p_obj);

			
			DiagnosticLevel l_gen = m_conv.convert(l_diagLevelGene);
			DiagnosticLevel l_dist= m_conv.convert(l_diagLevelDist);
			
			// A null conversion gives a difference of zero, so it is replaced too. Any level whose
			// value is equal to or above DEBUG_1's, or that the converter could not map, becomes
			// DEBUG_1; for example, a value two above DEBUG_1's becomes DEBUG_1, while values
			// below it are kept.
			if ((l_gen!=null ? (l_gen.value() - l_maxOperative.value()) : (l_maxOperative.value() - l_maxOperative.value())) >= 0 )       l_gen  = l_maxOperative;
			if ((l_dist!=null? (l_dist.value()- l_maxOperative.value()) : (l_maxOperative.value() - l_maxOperative.value())) >= 0 )       l_dist = l_maxOperative;
			
			
			return makeDiagnosticInfo(l_gen,l_dist,l_rate);
		}
		
		return null;
	}
	
	private TSS_DiagnosticInfo getTestDiagnosticInfo(String p_obj) {
		
		List<InitialDiagnosticTestLevel> l_diag = m_info.getItsInitialDiagnosticTestLevel();
		
		Stream<InitialDiagnosticTestLevel> l_streamdiag        = l_diag.stream();
		Stream<InitialDiagnosticTestLevel> l_streamdiagfilter  = l_streamdiag.filter(p_x->p_x.getManagedObjID().getValue().equals(p_obj));
	
		Optional<InitialDiagnosticTestLevel> l_value           = l_streamdiagfilter.findAny();
		if (l_value.isPresent()) {
			
			int  l_diagLevelGene = l_value.get().getDiagnosticTestLevelGeneration().getValue();
			int  l_diagLevelDist = l_value.get().getDiagnosticTestLevelDistribution().getValue();

			int                l_rate           = getMaxRateDiagnostic(p_obj);

			
			// Unlike the operative case, levels are not capped here, so an integer missing from
			// the conversion map reaches the result as null.
			DiagnosticLevel l_gen = m_conv.convert(l_diagLevelGene);
			DiagnosticLevel l_dist= m_conv.convert(l_diagLevelDist);
			
			return makeDiagnosticInfo(l_gen,l_dist,l_rate);
		}
		

		
		return null;

	}

}
