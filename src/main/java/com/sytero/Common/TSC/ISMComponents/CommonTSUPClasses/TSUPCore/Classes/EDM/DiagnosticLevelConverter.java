/*
 * Converts between the integer diagnostic levels used in configuration tables and DiagnosticLevel
 * values, using one map fetched from the core configuration when the converter is built.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.EDM;

import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Classes.Configuration.ConfigurationEntity;
import com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types.DiagnosticLevel;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class DiagnosticLevelConverter {
	
	
	private final Map<Integer, DiagnosticLevel>   m_conv;
	
	public DiagnosticLevelConverter() {
		m_conv = ConfigurationEntity.getInstance().getTSupCoreConfiguration().getDiagnosticConversionMap();	
	}

	/**
	 * Does a reverse lookup by scanning the map's entries. If no key maps to p_level, get on the
	 * empty Optional throws NoSuchElementException; if several keys do, any of them may be
	 * returned.
	 */
	public int convert(DiagnosticLevel p_level) {
		
		Set<Map.Entry<Integer, DiagnosticLevel>> l_entry = m_conv.entrySet();
		
		Stream<Map.Entry<Integer, DiagnosticLevel>> l_entryStream       = l_entry.stream();
		Stream<Map.Entry<Integer, DiagnosticLevel>> l_entryStreamfilt   = l_entryStream.filter(p_p->p_p.getValue().equals(p_level));
		
		Optional<Map.Entry<Integer, DiagnosticLevel>> l_value = l_entryStreamfilt.findAny();
		return l_value.get().getKey().intValue();
	}
	
	/**
	 * An integer with no entry in the map gives null.
	 */
	public DiagnosticLevel convert(int p_level) {
		
		return m_conv.get(p_level);
	}

}
