/*
 * Mutable holder for a process's diagnostic settings: two DiagnosticLevel values and an int
 * maximum rate, set and read through plain accessors. toString builds a bracketed, multi-line
 * summary from them.
 */
package com.sytero.Common.TSC.ISMComponents.CommonTSUPClasses.TSUPCore.Types;

/**
 * TSS_DiagnosticInfo --- Structure intended to keep the diagnostics information for a process.
 **/
public class TSS_DiagnosticInfo 
{
	/**
	 * Both levels stay null and the rate stays 0 until the setters are called.
	 */
	private DiagnosticLevel m_diagGeneration;
	private DiagnosticLevel m_diagnDistribution;
	private int m_maxDiagnosticRate;
	
	public DiagnosticLevel getDiagGeneration() {
		return m_diagGeneration;
	}
	public DiagnosticLevel getDiagnDistribution() {
		return m_diagnDistribution;
	}
	public int getMaxDiagnosticRate() {
		return m_maxDiagnosticRate;
	}
	public void setDiagGeneration(DiagnosticLevel p_diagGeneration) {
		m_diagGeneration = p_diagGeneration;
	}
	public void setDiagnDistribution(DiagnosticLevel p_diagnDistribution) {
		m_diagnDistribution = p_diagnDistribution;
	}
	public void setMaxDiagnosticRate(int p_maxDiagnosticRate) {
		m_maxDiagnosticRate = p_maxDiagnosticRate;
	}
	
	@Override
	public String toString() {
		// Unset levels are skipped, so with rate 5 and both levels null the result is just "<Max
		// rate: 5>". Each level that is set adds a line using the platform line separator.
		String l_n = System.getProperty("line.separator");
		String l_s = "<Max rate: " + this.getMaxDiagnosticRate();
		if ( this.getDiagGeneration() != null )
			l_s += l_n + "Diagnostic level generation: " + this.getDiagGeneration().toString(); 
		if ( this.getDiagnDistribution() != null )
			l_s += l_n + "Diagnostic level distribution: " + this.getDiagnDistribution().toString();
		l_s += ">";
		return l_s;
	}
	
}
